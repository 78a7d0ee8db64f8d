// Stand-in for the host IDE's plug-in manager: whether the IDE runs from sources (never here).
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  /** Completes with the plug-ins loaded at start-up (here: at once, with those on the classpath). */
  public static final kotlinx.coroutines.Deferred<PluginSet> initPluginFuture =
    kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred(new PluginSet(getPlugins()));

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private PluginManagerCore() {
  }

  /** Whether the plug-ins are loaded: they are loaded at once here. */
  public static boolean arePluginsInitialized() {
    // Always true here; the host answers false until its plug-ins have loaded.
    return true;
  }

  /** Completes with the enabled plug-ins (all loaded ones not disabled). */
  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    java.util.List<IdeaPluginDescriptor> enabled = new java.util.ArrayList<>();
    for (IdeaPluginDescriptor plugin : getPlugins()) {
      if (!ourDisabled.contains(plugin.getPluginId())) enabled.add(plugin);
    }
    return java.util.concurrent.CompletableFuture.completedFuture(enabled);
  }

  public static boolean isRunningFromSources() {
    return false;
  }

  private static final java.util.Set<com.intellij.openapi.extensions.PluginId> ourDisabled =
    java.util.concurrent.ConcurrentHashMap.newKeySet();

  /** Marks a plug-in disabled (for the next start; nothing is unloaded here); true when it was enabled. */
  public static boolean disablePlugin(com.intellij.openapi.extensions.PluginId id) {
    return ourDisabled.add(id);
  }

  /** The plug-ins loaded: one for each plug-in descriptor on the classpath. */
  public static java.util.List<IdeaPluginDescriptor> getPlugins() {
    java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
    for (PluginDescriptors.Entry entry : PluginDescriptors.all()) ids.add(entry.pluginId());
    java.util.List<IdeaPluginDescriptor> plugins = new java.util.ArrayList<>();
    for (String id : ids) {
      if (id != null) plugins.add(new IdeaPluginDescriptor(com.intellij.openapi.extensions.PluginId.getId(id)));
    }
    return plugins;
  }
}
