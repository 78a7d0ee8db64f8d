package com.jetbrains.thinclient.session.connection

import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils
import java.security.cert.X509Certificate

/** Reads values of a client certificate. */
object CertificateUtils {
  /** The text of the extension [oid] of [certificate] (empty if it has none). */
  fun extensionValue(certificate: X509Certificate?, oid: String): String {
    val value = certificate?.getExtensionValue(oid) ?: return ""
    // This unwraps the DER octet string around the extension to reach its inner ASN.1 value.
    val decoded = JcaX509ExtensionUtils.parseExtensionValue(value)
    // Non-string ASN.1 types give their toString form instead.
    return (decoded as? ASN1String)?.string ?: decoded.toString()
  }
}
