package com.jetbrains.codeWithMe.certificates;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/** Checks a SHA-256 signature over the bytes fed to it, with the signer's public key (RSA or EC). */
public final class MessageDigestHolder {
  private Signature signature;

  /**
   * Must run before the data update and verify; each call starts a new check.
   */
  public void update(PublicKey key) throws GeneralSecurityException {
    // EC keys report "EC" but the signature is named ECDSA; an RSA key gives "SHA256withRSA".
    signature = Signature.getInstance("EC".equals(key.getAlgorithm()) ? "SHA256withECDSA" : "SHA256with" + key.getAlgorithm());
    signature.initVerify(key);
  }

  public void update(byte[] data, int offset, int length) throws GeneralSecurityException {
    signature.update(data, offset, length);
  }

  public boolean verify(byte[] signatureBytes) throws GeneralSecurityException {
    return signature.verify(signatureBytes);
  }
}
