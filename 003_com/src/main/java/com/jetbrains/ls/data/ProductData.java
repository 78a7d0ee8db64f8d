/*
 * Holds one product entry of a license: a code, two nullable dates, an extension flag and a string
 * property map, exposed through plain getters and setters. The full constructor also reads the
 * static flag in ProductDataProperties first and, when H.A() returns null, stores its negation,
 * which changes what later LicenseData constructors get from isStateFlagClear.
 */
package com.jetbrains.ls.data;

import com.intellij.A.M.A.A;
import com.intellij.ide.N.H;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ProductData {
  String code;

  Date fallbackDate;
  Date paidUpTo;

  Boolean extended;

  Map<String, String> properties;

  public ProductData() {
  }

  public ProductData(String code,
                     Date fallbackDate,
                     Date paidUpTo,
                     Boolean extended,
                     Map<String, String> properties) {
    try {
      // Snapshot taken before the assignments; the toggle below writes the opposite of this
      // snapshot.
      boolean stateFlag = ProductDataProperties.getStateFlag();

      this.code = code;
      this.fallbackDate = fallbackDate;
      this.paidUpTo = paidUpTo;
      this.extended = extended;
      this.properties = properties;

      if (null == H.A()) {
        ProductDataProperties.setStateFlag(!stateFlag);
      }
    }
    catch (A error) {
      // Both handlers pass the A through asException, which returns it unchanged, so the original
      // A propagates.
      try {
        throw asException(error);
      }
      catch (A error1) {
        throw asException(error1);
      }
    }
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Nullable
  public Date getFallbackDate() {
    return fallbackDate;
  }

  public void setFallbackDate(Date fallbackDate) {
    this.fallbackDate = fallbackDate;
  }

  @Nullable
  public Date getPaidUpTo() {
    return paidUpTo;
  }

  public void setPaidUpTo(Date paidUpTo) {
    this.paidUpTo = paidUpTo;
  }

  @Nullable
  public Boolean getExtended() {
    return extended;
  }

  public void setExtended(Boolean extended) {
    this.extended = extended;
  }

  public Map<String, String> getProperties() {
    return properties;
  }

  public void setProperties(Map<String, String> properties) {
    this.properties = properties;
  }

  private static A asException(A exception) {
    return exception;
  }
}
