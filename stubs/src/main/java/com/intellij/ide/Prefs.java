// Stand-in for the host's application preferences: string values held in memory for this run.
package com.intellij.ide;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Prefs {
  private static final Map<String, String> ourValues = new ConcurrentHashMap<>();

  private Prefs() {
  }

  public static String get(String key, String defaultValue) {
    return ourValues.getOrDefault(key, defaultValue);
  }

  public static void put(String key, String value) {
    if (value == null) {
      ourValues.remove(key);
    }
    else {
      ourValues.put(key, value);
    }
  }

  public static void remove(String key) {
    ourValues.remove(key);
  }
}
