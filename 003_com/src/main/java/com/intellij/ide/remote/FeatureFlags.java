package com.intellij.ide.remote;

/** Flags the licensing views read in their opaque checks; they hold their default. */
final class FeatureFlags {
  private static boolean active;
  private static boolean enabled;
  private static boolean flagSet;
  private static boolean modeSet;
  private static boolean primaryEnabled;
  private static boolean secondaryEnabled;

  private FeatureFlags() {
  }

  static boolean isActive() { return active; }

  static boolean isEnabled() { return enabled; }

  static boolean isFlagSet() { return flagSet; }

  static boolean isModeSet() { return modeSet; }

  static boolean isPrimaryEnabled() { return primaryEnabled; }

  static void setPrimaryEnabled(boolean value) { primaryEnabled = value; }

  static boolean isSecondaryEnabled() { return secondaryEnabled; }
}
