package com.jetbrains.codeWithMe.certificates;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;
import java.util.Base64;

/** A certificate that passed the chain check, with the path that was built for it; and the Base64 decoding of token parts. */
public final class CryptoUtil {
  private final X509Certificate certificate;
  private final CertPath certPath;

  public CryptoUtil(X509Certificate certificate, CertPath certPath) {
    this.certificate = certificate;
    this.certPath = certPath;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  /**
   * The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
   * wrapped text decodes.
   */
  public static byte[] decode(String base64) {
    return Base64.getMimeDecoder().decode(base64);
  }
}
