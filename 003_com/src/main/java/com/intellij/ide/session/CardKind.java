package com.intellij.ide.session;

/** Which card of a consent view is shown. The static marks are read by opaque checks and hold what was set. */
public enum CardKind {
  MAIN,
  ALTERNATIVE;

  private static boolean marked;
  private static boolean flagged;

  public static boolean isMarked() { return marked; }

  public static void setMarked(boolean value) { marked = value; }

  public static boolean isFlagged() { return flagged; }
}
