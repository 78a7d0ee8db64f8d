package com.jetbrains.certificates;

/** A licence certificate path could not be validated. */
public class PathException extends Exception {
  /**
   * The validator that rejected the path, kept alongside the message.
   */
  private final CertificateChainValidator validator;

  public PathException(CertificateChainValidator validator, String message) {
    super(message);
    // Only the message reaches Exception; the validator stays in this field.
    this.validator = validator;
  }
}
