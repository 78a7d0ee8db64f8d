// Stand-in for the host IDE's typed key of a value in a data context.
package com.intellij.openapi.actionSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataKey<T> {
  private static final Map<String, DataKey<?>> keys = new ConcurrentHashMap<>();
  private final String myName;

  private DataKey(String name) {
    myName = name;
  }

  @SuppressWarnings("unchecked")
  public static <T> DataKey<T> create(String name) {
    return (DataKey<T>)keys.computeIfAbsent(name, DataKey::new);
  }

  public String getName() {
    return myName;
  }

  /** Whether this key has the given name. */
  public boolean is(String dataId) {
    return myName.equals(dataId);
  }
}
