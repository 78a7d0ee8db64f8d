// Stand-in for the host IDE's processor interface: handles a value, and says whether to go on.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
