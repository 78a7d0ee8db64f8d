// Stand-in for the host IDE's producer of a value.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}
