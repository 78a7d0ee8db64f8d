package com.intellij.ide.account;

/** Helper object handed to the reflective licence checks (ValueReader); its work is done through the reflective table. */
public final class ValueReader {
  /**
   * Has no state, so any number of these can be made and handed out.
   */
  public ValueReader() {
  }
}
