package com.jetbrains.codeWithMe.licensing

/** Verifies licence certificate chains against the given root certificates (PEM text). */
class CertificateVerifier(val rootCertificates: List<ByteArray>)
