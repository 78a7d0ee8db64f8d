package com.intellij.platform.split.connection.security.tls.data

/** The TLS material of a connection: the peer certificate fingerprint to trust. */
data class TlsData(val certificateFingerprint: String)
