package com.intellij.ide.remote;

/** Flags the licensing dialog model reads in its opaque checks; they hold their default. */
public final class ControlFlags {
  private static boolean enabled;
  private static boolean alternate;

  private ControlFlags() {
  }

  public static boolean enabled() { return enabled; }

  public static boolean alternate() { return alternate; }
}
