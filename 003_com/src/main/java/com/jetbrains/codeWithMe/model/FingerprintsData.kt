package com.jetbrains.codeWithMe.model

/** Fingerprints of the host's certificates, as the diagnostics model reports them. */
data class FingerprintsData(val fingerprints: List<String>)
