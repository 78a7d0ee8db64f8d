package com.intellij.ide.account;

/** Handler that keeps the string value of one named field of a JSON document. */
public final class StringArgHolder implements JsonHandler {
  private final String name;
  private final ReflectContext context;
  /**
   * Null until the named field's value is read; it is the only field that is not final.
   */
  private String value;

  public StringArgHolder(String name, ReflectContext context, long key) {
    this.name = name;
    this.context = context;
  }
}
