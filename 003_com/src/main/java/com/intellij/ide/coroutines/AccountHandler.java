package com.intellij.ide.coroutines;

/**
 * Holder of the account token that the licensing and transport classes read in their opaque checks.
 * It holds what was registered; until then it holds nothing.
 */
public class AccountHandler {
  /**
   * Null until register, handle or setToken runs; all three set it the same way, and all five
   * getters read it.
   */
  private static String token;

  public static void register(String value) { token = value; }

  public static void handle(String value) { token = value; }

  public static String current() { return token; }

  public static String getCurrent() { return token; }

  public static String getInstance() { return token; }

  public static String getMarker() { return token; }

  public static String getToken() { return token; }

  public static void setToken(String value) { token = value; }
}
