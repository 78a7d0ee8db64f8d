package com.intellij.ide.account;

/** The signed part of a licence key, with the licence it belongs to. */
public final class LicenseSignature {
  private final SignedLicense license;
  private final byte[] signed;

  /**
   * The byte array is kept as it is, and getSigned() hands out that same array.
   */
  public LicenseSignature(long key, SignedLicense license, byte[] signed) {
    this.license = license;
    this.signed = signed;
  }

  public SignedLicense getLicense() {
    return license;
  }

  public byte[] getSigned() {
    return signed;
  }
}
