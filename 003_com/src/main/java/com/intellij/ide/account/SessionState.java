package com.intellij.ide.account;

/** State of the licensing session that the paid-plugin sync waits for. */
public enum SessionState {
  /**
   * The order of declaration fixes ordinal() and compareTo, so add new states with care.
   */
  INITIAL,
  ACTIVE,
  CLOSED
}
