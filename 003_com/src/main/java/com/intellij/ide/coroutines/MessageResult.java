package com.intellij.ide.coroutines;

/** What the user chose in a licensing message dialog. */
public enum MessageResult {
  /**
   * These are the only two outcomes a message dialog reports here.
   */
  OK,
  CANCEL
}
