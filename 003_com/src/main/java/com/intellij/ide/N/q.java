package com.intellij.ide.N;

import java.util.MissingResourceException;

/** Texts of the licensing cards by key. Their bundle was not in the project, so no key has a text here. */
public final class q {
  private q() {
  }

  /**
   * Throws for every key, so each caller must catch MissingResourceException or fail.
   */
  public static String A(long key, String textKey) {
    throw new MissingResourceException("the licensing texts are not in the project", q.class.getName(), textKey);
  }
}
