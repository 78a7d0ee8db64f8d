package com.intellij.ide.license.account;

/** A licence was refused. */
public class LicenseRejectedException extends Exception {
  /**
   * No message and no cause; the type alone says the licence was refused.
   */
  public LicenseRejectedException() {
  }
}
