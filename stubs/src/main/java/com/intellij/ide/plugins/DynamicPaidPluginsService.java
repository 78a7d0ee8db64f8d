// Stand-in for the host's loader of paid plug-ins: no licence is held here, so there are no paid plug-ins to load.
package com.intellij.ide.plugins;

public final class DynamicPaidPluginsService {
  private static final DynamicPaidPluginsService INSTANCE = new DynamicPaidPluginsService();

  public static DynamicPaidPluginsService getInstance() {
    return INSTANCE;
  }

  public void loadPaidPlugins() {
  }
}
