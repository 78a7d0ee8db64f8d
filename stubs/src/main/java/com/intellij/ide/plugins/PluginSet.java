// Stand-in for the host's set of plug-ins loaded at start-up.
package com.intellij.ide.plugins;

import java.util.List;

public final class PluginSet {
  private final List<IdeaPluginDescriptor> plugins;

  public PluginSet(List<IdeaPluginDescriptor> plugins) {
    this.plugins = plugins;
  }

  public List<IdeaPluginDescriptor> getEnabledPlugins() {
    // Every plug-in given counts as enabled here, disabled ones included.
    return plugins;
  }
}
