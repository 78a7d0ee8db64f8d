// Stand-in for the host IDE's sink of a component's data: the values it gives for data keys.
package com.intellij.openapi.actionSystem;

public interface DataSink {
  <T> void set(DataKey<T> key, T data);
}
