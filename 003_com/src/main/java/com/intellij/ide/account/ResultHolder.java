package com.intellij.ide.account;

/** A value a licence check produced, kept for the licence session. */
public final class ResultHolder {
  private final Object value;

  /**
   * The value is kept as given; null is allowed and is returned as is.
   */
  public ResultHolder(Object value, long key) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
