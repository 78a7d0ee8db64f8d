// Stand-in for the host's registry: values hold what is set; a key that was never set is missing, as in the host
// when a key is not declared.
package com.intellij.openapi.util.registry;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
  private static final Map<String, String> values = new ConcurrentHashMap<>();

  public static int intValue(String key) {
    String value = values.get(key);
    if (value == null) throw new MissingResourceException("Registry key " + key + " is not defined", Registry.class.getName(), key);
    return Integer.parseInt(value);
  }

  public static boolean is(String key) {
    String value = values.get(key);
    if (value == null) throw new MissingResourceException("Registry key " + key + " is not defined", Registry.class.getName(), key);
    return Boolean.parseBoolean(value);
  }

  /** The value, or [defaultValue] if the key was never set. */
  public static boolean is(String key, boolean defaultValue) {
    String value = values.get(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  /** The value within [min, max], or the default if the key was never set. */
  public static int intValue(String key, int defaultValue, int min, int max) {
    String value = values.get(key);
    if (value == null) return defaultValue;
    return Math.max(min, Math.min(max, Integer.parseInt(value)));
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }

  static String valueOf(String key) {
    String value = values.get(key);
    if (value == null) throw new MissingResourceException("Registry key " + key + " is not defined", Registry.class.getName(), key);
    return value;
  }

  public static void setValue(String key, String value) {
    values.put(key, value);
    for (RegistryValueListener listener : listeners.getOrDefault(key, java.util.List.of())) {
      listener.afterValueChanged(new RegistryValue(key));
    }
  }

  private static final Map<String, java.util.List<RegistryValueListener>> listeners = new ConcurrentHashMap<>();

  static void addListener(String key, RegistryValueListener listener, com.intellij.openapi.Disposable parent) {
    java.util.List<RegistryValueListener> list = listeners.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    list.add(listener);
    com.intellij.openapi.util.Disposer.register(parent, () -> list.remove(listener));
  }
}
