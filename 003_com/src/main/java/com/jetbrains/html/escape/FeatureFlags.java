package com.jetbrains.html.escape;

/** Flags the licence-server serializer reads in its opaque checks; they hold their default. */
public final class FeatureFlags {
  /**
   * Both are never assigned here, so each stays 0.
   */
  private static int mode;
  private static int state;

  private FeatureFlags() {
  }

  public static int modeFlag() { return mode; }

  public static int stateFlag() { return state; }
}
