package com.intellij.ide.license.account;

/** A licence failed its checks. */
public class InvalidLicenseException extends Exception {
  public InvalidLicenseException(String message) {
    // Carries only a message, so getCause() gives null.
    super(message);
  }
}
