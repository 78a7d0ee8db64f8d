package com.intellij.ide.account;

/** Helper object handed to the reflective licence checks (RemoteCallSupport); its work is done through the reflective table. */
public final class RemoteCallSupport {
  /**
   * Has no state; it is made only to be handed to the checks.
   */
  public RemoteCallSupport() {
  }
}
