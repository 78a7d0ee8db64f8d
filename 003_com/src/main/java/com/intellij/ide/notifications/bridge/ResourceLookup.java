package com.intellij.ide.notifications.bridge;

/** Flag holder read by the opaque checks of the licensing dialogs; it holds its default. */
public final class ResourceLookup {
  private static String value;

  private ResourceLookup() {
  }

  public static String value() { return value; }
}
