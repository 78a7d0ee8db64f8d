package com.intellij.ide.account;

/** Helper object handed to the reflective licence checks (ValueMapper); its work is done through the reflective table. */
public final class ValueMapper {
  /**
   * Has no state, so any number of these can be made and handed out.
   */
  public ValueMapper() {
  }
}
