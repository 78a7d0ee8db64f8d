// Stand-in for the host's plug-in logos: the plug-ins' own logos are not loaded here, so each gets the default logo.
package com.intellij.ide.plugins.newui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;

import javax.swing.Icon;

public final class PluginLogoApi {
  private PluginLogoApi() {
  }

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Logger logger) {
    return AllIcons.Plugins.PluginLogo;
  }
}
