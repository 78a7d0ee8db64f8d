package com.intellij.ide.remote;

/**
 * Key of a value in a licensing view model. The static flags are read by opaque checks; they hold their default.
 */
public class ReadyFlag<T> {
  private static boolean ready;
  private static boolean notReady;

  public static boolean isReady() { return ready; }

  public static boolean isNotReady() { return notReady; }
}
