package com.intellij.ide.account;

/** Owner of the paid-plugin sync; its static control flags are read by opaque checks and hold their default. */
public class FlagRegistry {
  /**
   * Both getters return this same array, which is null by default.
   */
  private static int[] controlFlags;

  public static int[] controlFlags() { return controlFlags; }

  public static int[] getControlFlags() { return controlFlags; }
}
