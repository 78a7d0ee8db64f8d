package com.intellij.ide.cards.layout;

/** Flags the licensing cards read in their opaque checks; they hold their default. */
final class FeatureFlags {
  /**
   * Each getter gives false unless its flag is set, since Java defaults booleans to false.
   */
  private static boolean enabled;
  private static boolean fallback;
  private static boolean debug;

  private FeatureFlags() {
  }

  static boolean isEnabled() { return enabled; }

  static boolean isFallback() { return fallback; }

  static boolean isDebug() { return debug; }
}
