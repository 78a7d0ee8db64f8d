package com.jetbrains.html.escape;

/** A floating licence server answered with an error. Its static flags are read by opaque checks and hold their default. */
public class RemoteError extends Exception {
  /**
   * Never assigned here, so currentMode and currentState both return 0.
   */
  private static int mode;
  private static int state;

  public RemoteError(String message) {
    super(message);
  }

  public static int currentMode() { return mode; }

  public static int currentState() { return state; }
}
