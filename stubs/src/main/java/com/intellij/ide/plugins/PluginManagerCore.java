// Stand-in for the host IDE's plug-in manager: whether the IDE runs from sources (never here).
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  private PluginManagerCore() {
  }

  public static boolean isRunningFromSources() {
    return false;
  }
}
