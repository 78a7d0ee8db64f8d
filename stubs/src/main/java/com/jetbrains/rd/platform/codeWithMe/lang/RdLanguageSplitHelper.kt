// Stand-in for the host's helper that lists a plug-in's modules for one side (backend or frontend) of a split IDE;
// the plug-in stand-in has no modules, so the lists are empty.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(private val side: ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo = ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { BE, FE }

    data class ModulesInfo(val modules: List<String>, val dependencies: List<String>)
  }
}
