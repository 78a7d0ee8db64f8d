package com.jetbrains.thinclient.session.protocol

import com.intellij.platform.split.connection.A.C
import com.intellij.platform.split.connection.wire.Wire
import java.security.cert.X509Certificate

/**
 * The protocol settings the host sent over this wire, and the client certificate it issued; none were sent here (a
 * wire has no host at its end in this process): no flags or settings, no licence session, no certificate.
 */
fun Wire.getServerProtocolSettings(): Pair<C, X509Certificate?> = C(emptySet(), emptyMap(), false, "") to null
