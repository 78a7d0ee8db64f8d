package com.intellij.A.M.A;

/** Unchecked error that the licence-server data classes catch and rethrow unchanged. */
public class A extends RuntimeException {
  /**
   * No message; the other constructor passes its text to RuntimeException.
   */
  public A() { }

  public A(String message) { super(message); }
}
