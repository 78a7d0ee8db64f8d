package com.intellij.ide.license.account;

/** The code part of a licence key. */
public final class LicenseKeyCode {
  private final String code;

  /**
   * The code is kept as given; null and empty values are not refused here.
   */
  public LicenseKeyCode(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
