// Stand-in for the host's pointer that survives changes and gives its target back.
package com.intellij.model;

public interface Pointer<T> {
  T dereference();
}
