package com.intellij.ide.account;

/** Helper object handed to the reflective licence checks (FlagChecker); its work is done through the reflective table. */
public final class FlagChecker {
  /**
   * Has no state; it is made only to be handed to the checks.
   */
  public FlagChecker() {
  }
}
