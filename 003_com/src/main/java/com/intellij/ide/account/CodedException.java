package com.intellij.ide.account;

import org.jetbrains.annotations.NonNls;

public class CodedException extends Exception {
  private final int code;

  public CodedException(int code, @NonNls String message) {
    super(message);
    this.code = code;
  }

  public int getCode(long key) {
    try {
      // the field is read through a handle resolved from the key
      return com.jetbrains.codeWithMe.model.StringTable.resolveField(-4939217628086757861L, key).getInt(this);
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returning this without calling super skips stack capture, so the exception is cheap to create
   * but its stack trace is empty.
   */
  @Override
  public Throwable fillInStackTrace() {
    return this;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
