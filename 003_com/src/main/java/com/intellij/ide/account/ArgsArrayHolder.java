package com.intellij.ide.account;

/** Handler that reads a JSON document into several targets. */
public final class ArgsArrayHolder implements JsonHandler {
  private final ReflectContext[] contexts;
  private final ReflectContext context;

  /**
   * The array is kept as given, so later changes the caller makes show here.
   */
  public ArgsArrayHolder(ReflectContext[] contexts, long key, ReflectContext context) {
    this.contexts = contexts;
    this.context = context;
  }
}
