package com.jetbrains.codeWithMe.certificates;

/** A certificate, chain or signed token did not pass a check. */
public class CertValidationException extends Exception {
  public CertValidationException(String message) {
    super(message);
  }

  /**
   * Keeps the lower-level failure as the cause, so its stack trace survives.
   */
  public CertValidationException(String message, Throwable cause) {
    super(message, cause);
  }
}
