package com.intellij.ide.account;

/** Flag holder read by the opaque checks of the JSON reader; it holds its default. */
public final class Flags {
  /**
   * Null by default; current() gives the array itself, not a copy.
   */
  private static int[] current;

  private Flags() {
  }

  public static int[] current() { return current; }
}
