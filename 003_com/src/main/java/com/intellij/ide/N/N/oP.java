package com.intellij.ide.N.N;

/** A vendor-account profile request's state; {@link #A_5()} gives a new one. */
public class oP {
  /**
   * Each call gives a fresh state, so no two callers share one.
   */
  public static oP A_5() {
    return new oP();
  }
}
