package com.intellij.ide.account;

/** State of one conversion of licence data into account types. */
public final class ConverterContext {
  /**
   * Holds nothing yet; one is made for each conversion.
   */
  public ConverterContext() {
  }
}
