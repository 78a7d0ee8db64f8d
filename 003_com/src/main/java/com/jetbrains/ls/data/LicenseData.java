/*
 * Holds one license record as mutable fields with plain getters and setters, plus a list of
 * ProductData entries for the products it covers. The full constructor copies each argument into
 * its field and, part way through, reads the static flag kept in ProductDataProperties; when that
 * flag is set it calls H.A(""). Auto-prolongation is stored in two fields, and the deprecated one
 * mirrors the other through the constructor and the setter. clone returns a shallow copy, so the
 * copy shares the same products list and ProductData objects.
 */
package com.jetbrains.ls.data;

import com.intellij.A.M.A.A;
import com.intellij.ide.N.H;

import java.util.List;

public class LicenseData implements Cloneable {

  String licenseId;

  String licenseeName;

  String licenseeType;

  String assigneeName;

  String assigneeEmail;

  String licenseRestriction;

  Boolean checkConcurrentUse;

  List<ProductData> products;

  String metadata;

  String hash;

  /**
   * Primitive int, so an instance made with the no-arg constructor starts at 0, while the Boolean
   * fields start as null.
   */
  int gracePeriodDays;

  /**
   * Deprecated mirror of isAutoProlongated: the constructor and setAutoProlongated write both
   * fields, but getAutoProlongated reads only isAutoProlongated.
   */
  @Deprecated
  Boolean autoProlongated;

  Boolean isAutoProlongated;

  Boolean isTrial;

  Boolean isAiAllowed;

  public LicenseData() {
  }

  public LicenseData(String licenseId,
                     String licenseeName,
                     String licenseeType,
                     String assigneeName,
                     String assigneeEmail,
                     String licenseRestriction,
                     Boolean checkConcurrentUse,
                     Boolean isAutoProlongated,
                     List<ProductData> products,
                     String hash,
                     int gracePeriodDays,
                     String metadata,
                     Boolean isTrial,
                     Boolean isAIAllowed) {
    this.licenseId = licenseId;
    this.licenseeName = licenseeName;
    this.licenseeType = licenseeType;
    // The shared static flag is read once here; its value depends on whether earlier ProductData
    // constructors toggled it, and true means the flag is currently false.
    boolean stateFlagClear = ProductDataProperties.isStateFlagClear();
    this.assigneeName = assigneeName;
    this.assigneeEmail = assigneeEmail;
    this.licenseRestriction = licenseRestriction;
    this.checkConcurrentUse = checkConcurrentUse;
    this.isAutoProlongated = isAutoProlongated;

    try {
      // Both auto-prolongation fields receive the same value, so code reading either field sees
      // the same setting.
      this.autoProlongated = isAutoProlongated;
      this.products = products;
      this.metadata = metadata;
      this.hash = hash;
      this.gracePeriodDays = gracePeriodDays;
      this.isTrial = isTrial;
      this.isAiAllowed = isAIAllowed;
      if (!stateFlagClear) {
        H.A("");
      }
    }
    catch (A exception) {
      // asException returns its argument unchanged, so the caught A propagates as it was.
      throw asException(exception);
    }
  }

  public String getLicenseId() {
    return licenseId;
  }

  public void setLicenseId(String licenseId) {
    this.licenseId = licenseId;
  }

  public String getLicenseeName() {
    return licenseeName;
  }

  public void setLicenseeName(String licenseeName) {
    this.licenseeName = licenseeName;
  }

  public String getLicenseeType() {
    return licenseeType;
  }

  public void setLicenseeType(String licenseeType) {
    this.licenseeType = licenseeType;
  }

  public String getAssigneeName() {
    return assigneeName;
  }

  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  public String getAssigneeEmail() {
    return assigneeEmail;
  }

  public void setAssigneeEmail(String assigneeEmail) {
    this.assigneeEmail = assigneeEmail;
  }

  public String getLicenseRestriction() {
    return licenseRestriction;
  }

  public void setLicenseRestriction(String licenseRestriction) {
    this.licenseRestriction = licenseRestriction;
  }

  public Boolean getCheckConcurrentUse() {
    return checkConcurrentUse;
  }

  public void setCheckConcurrentUse(Boolean checkConcurrentUse) {
    this.checkConcurrentUse = checkConcurrentUse;
  }

  public List<ProductData> getProducts() {
    return products;
  }

  public void setProducts(List<ProductData> products) {
    this.products = products;
  }

  public String getMetadata() {
    return metadata;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  public int getGracePeriodDays() {
    return gracePeriodDays;
  }

  public void setGracePeriodDays(int gracePeriodDays) {
    this.gracePeriodDays = gracePeriodDays;
  }

  /**
   * Only the non-deprecated field is returned; no getter here exposes the deprecated
   * autoProlongated field.
   */
  public Boolean getAutoProlongated() {
    return isAutoProlongated;
  }

  /**
   * Writing both fields keeps them equal; setting only one would let the deprecated mirror drift
   * from the value the getter returns.
   */
  public void setAutoProlongated(Boolean autoProlongated) {
    isAutoProlongated = autoProlongated;
    this.autoProlongated = autoProlongated;
  }

  public Boolean getTrial() {
    return isTrial;
  }

  public void setTrial(Boolean trial) {
    isTrial = trial;
  }

  public Boolean getAiAllowed() {
    return isAiAllowed;
  }

  public void setAiAllowed(Boolean aiAllowed) {
    isAiAllowed = aiAllowed;
  }

  /**
   * Computed once at class load through decode and used only as the AssertionError message in
   * clone.
   */
  private static final String cloneFailureMessage = decode("");

  // Reverses the XOR masking applied to the stored message text.
  private static String decode(String masked) {
    // Each character is XORed with 18 combined with a mask chosen by its index modulo 7, so the
    // masks repeat every seven characters; because XOR undoes itself, applying the same step again
    // restores the input.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 61;
          break;
        case 1:
          mask = 124;
          break;
        case 2:
          mask = 5;
          break;
        case 3:
          mask = 56;
          break;
        case 4:
          mask = 104;
          break;
        case 5:
          mask = 36;
          break;
        default:
          mask = 57;
          break;
      }
      chars[i] = (char)(chars[i] ^ (18 ^ mask));
    }
    // intern returns the pooled canonical instance, so equal results share one String object.
    return new String(chars).intern();
  }

  @Override
  public LicenseData clone() {
    try {
      // Object.clone copies field references, so the original and the copy share the products
      // list; give the copy a new list before changing its products independently.
      return (LicenseData)super.clone();
    }
    catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so super.clone is not expected to throw here, and reaching
      // this line is treated as an assertion failure.
      throw new AssertionError(cloneFailureMessage, e);
    }
  }

  private static A asException(A exception) {
    return exception;
  }
}
