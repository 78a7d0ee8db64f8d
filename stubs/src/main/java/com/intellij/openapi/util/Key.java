// Stand-in for the host IDE's typed key (here: which stream a process's text came from).
package com.intellij.openapi.util;

public class Key<T> {
  private final String myName;

  public Key(String name) {
    myName = name;
  }

  public static <T> Key<T> create(String name) {
    return new Key<>(name);
  }

  private final java.util.Map<Object, T> myValues = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

  /** The value this key holds for [holder] (user data of a project, document, ...), or null. */
  public T get(Object holder) {
    return myValues.get(holder);
  }

  public void set(Object holder, T value) {
    if (value == null) myValues.remove(holder);
    else myValues.put(holder, value);
  }

  @Override
  public String toString() {
    return myName;
  }
}
