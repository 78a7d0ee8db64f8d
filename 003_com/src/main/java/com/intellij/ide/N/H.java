package com.intellij.ide.N;

/** Flag holder read by the opaque checks of the licence-server data classes; it starts empty. */
public class H {
  /**
   * Null until A(String) is first called; every reader then sees the last value set.
   */
  private static String value;

  public static String A() { return value; }

  public static void A(String newValue) { value = newValue; }
}
