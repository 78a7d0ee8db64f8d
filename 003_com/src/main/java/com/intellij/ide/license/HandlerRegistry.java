package com.intellij.ide.license;

/** Holder of the licence handlers read by the licence record's opaque checks; it holds its default. */
final class HandlerRegistry {
  /**
   * Null by default; getHandlers() gives this array itself, not a copy.
   */
  private static AccountHandler[] handlers;

  private HandlerRegistry() {
  }

  static AccountHandler[] getHandlers() { return handlers; }
}
