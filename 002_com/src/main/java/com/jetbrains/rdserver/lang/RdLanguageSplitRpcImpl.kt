/*
 * Answers the language-split RPC queries from the backend's installed plugins, and only while
 * BackendProjectExtrasSynchronizer reports it is enabled. One method lists every plugin id and the
 * other gathers module info for a single plugin.
 */
package com.jetbrains.rdserver.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

class RdLanguageSplitRpcImpl : RdLanguageSplitRpc {
  override suspend fun getPluginIdList(): List<String> {
    val enabled = BackendProjectExtrasSynchronizer.isEnabled()
    val plugins = PluginManagerCore.getPlugins()
    // When disabled, no plugin ids are reported
    if (!enabled) return ArrayList(plugins.size)
    // Keeps the order of PluginManagerCore.getPlugins().
    return plugins.map { it.pluginId.idString }
  }

  override suspend fun getModulesInfo(backendPluginId: String): ModulesInfo {
    val plugins = PluginManagerCore.getPlugins()
    val enabled = BackendProjectExtrasSynchronizer.isEnabled()
    val pluginDescriptor = if (enabled) plugins.firstOrNull { pluginDescr -> pluginDescr.pluginId.idString == backendPluginId } else null
    // An unknown plugin id and the disabled state both return the same empty ModulesInfo, so
    // callers cannot tell them apart.
    if (pluginDescriptor == null) return ModulesInfo(emptyList(), emptyList())
    // Modules are collected as ModuleType.BE.
    return RdLanguageSplitHelper(ModuleType.BE).collectModulesInfo(pluginDescriptor)
  }
}
