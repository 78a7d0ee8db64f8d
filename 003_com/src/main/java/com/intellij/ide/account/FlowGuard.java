package com.intellij.ide.account;

/** Flag holder read by the opaque checks of the machine-id probe; it holds its default. */
public final class FlowGuard {
  /**
   * flags() and state() both give this one array, which is null by default.
   */
  private static int[] flags;

  private FlowGuard() {
  }

  public static int[] flags() { return flags; }

  public static int[] state() { return flags; }
}
