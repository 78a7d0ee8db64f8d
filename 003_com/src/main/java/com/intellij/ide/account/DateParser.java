package com.intellij.ide.account;

/** Reads a date of the named licence field. */
public final class DateParser {
  private final String name;

  /**
   * Only the name is kept; it names the licence field to be read.
   */
  public DateParser(long key, String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
