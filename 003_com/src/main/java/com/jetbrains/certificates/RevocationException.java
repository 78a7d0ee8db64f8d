package com.jetbrains.certificates;

/** A licence certificate path holds a revoked certificate. */
public class RevocationException extends Exception {
  /**
   * The validator that found the revoked certificate, kept alongside the message.
   */
  private final CertificateChainValidator validator;

  public RevocationException(CertificateChainValidator validator, String message) {
    super(message);
    // Only the message reaches Exception; the validator stays in this field.
    this.validator = validator;
  }
}
