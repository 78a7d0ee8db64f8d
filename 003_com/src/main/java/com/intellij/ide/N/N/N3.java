package com.intellij.ide.N.N;

/** The base of a paid plug-in's licence state within its manager. */
public class N3 {
  /**
   * Made with the manager this state belongs to and a text.
   */
  public N3(T outer, String text) {
  }
}
