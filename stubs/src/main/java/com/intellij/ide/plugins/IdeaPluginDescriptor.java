// Stand-in for the host IDE's descriptor of a loaded plug-in.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public class IdeaPluginDescriptor {
  private final PluginId myPluginId;

  public IdeaPluginDescriptor(PluginId pluginId) {
    myPluginId = pluginId;
  }

  public PluginId getPluginId() {
    return myPluginId;
  }

  /** The product code of a paid plug-in: the plug-ins here are not paid ones (none). */
  public String getProductCode() {
    return null;
  }
}
