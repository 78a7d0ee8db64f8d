// Stand-in for the host's handle of one registry value; reading a key that was never set fails as in the host.
package com.intellij.openapi.util.registry;

import java.awt.Color;

public final class RegistryValue {
  private final String key;

  RegistryValue(String key) {
    this.key = key;
  }

  /** Calls [listener] after each change of this value, until [parent] is disposed. */
  public void addListener(RegistryValueListener listener, com.intellij.openapi.Disposable parent) {
    Registry.addListener(key, listener, parent);
  }

  public boolean asBoolean() {
    return Boolean.parseBoolean(Registry.valueOf(key));
  }

  public int asInteger() {
    return Integer.parseInt(Registry.valueOf(key));
  }

  /** The colour held as "r,g,b"; the default if the value is not a colour. */
  public Color asColor(Color defaultValue) {
    String[] parts = Registry.valueOf(key).split(",");
    if (parts.length != 3) return defaultValue;
    try {
      return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }
    catch (IllegalArgumentException e) {
      return defaultValue;
    }
  }
}
