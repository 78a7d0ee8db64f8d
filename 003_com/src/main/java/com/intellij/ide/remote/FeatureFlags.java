package com.intellij.ide.remote;

/** Flags the licensing views read in their opaque checks; they hold their default. */
final class FeatureFlags {
  private static boolean active;
  private static boolean enabled;

  private FeatureFlags() {
  }

  static boolean isActive() { return active; }

  static boolean isEnabled() { return enabled; }
}
