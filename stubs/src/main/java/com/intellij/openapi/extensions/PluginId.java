// Stand-in for the host IDE's plug-in id.
package com.intellij.openapi.extensions;

public record PluginId(String idString) {
  public static PluginId getId(String id) {
    return new PluginId(id);
  }

  public String getIdString() {
    return idString;
  }
}
