// Stand-in for the host's helper that lists a plug-in's modules for one side (backend or frontend) of a split IDE;
// the plug-in stand-in has no modules, so the lists are empty.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(private val side: ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo = ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { BE, FE, COMMON }

    /** Where an extension point's extensions may run. */
    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      BACKEND(setOf(ModuleType.BE)),
      FRONTEND(setOf(ModuleType.FE)),
      COMMON(setOf(ModuleType.BE, ModuleType.FE, ModuleType.COMMON))
    }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val allowed: Boolean,
                             val severity: String, val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}
