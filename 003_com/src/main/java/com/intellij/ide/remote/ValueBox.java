package com.intellij.ide.remote;

/** The last value published for a key of a view model. */
public final class ValueBox<T> {
  private final T value;

  public ValueBox(T value) { this.value = value; }

  public T get2() { return value; }
}
