package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableEP
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The settings pages of [project] that plug-ins register, made once each, as a client sees them: one group of all. */
internal class BackendConfigurablesStorage(project: Project?) {
  /**
   * Pages are created once, here; a null project gives no pages, and for a repeated id the last
   * page wins.
   */
  private val configurables: Map<String, Configurable> =
    if (project == null) emptyMap() else ConfigurableEP.getProjectConfigurables(project).associate { it.id to it.createConfigurable() }

  /**
   * Same order as the map, which keeps registration order.
   */
  val configurablesInfos: List<ConfigurableInfo> =
    configurables.map { (id, configurable) -> ConfigurableInfo(id, configurable.displayName, isTopComponentProvider = configurable is Configurable.TopComponentProvider) }

  /**
   * Exactly one group, holding every id; callers may rely on first().
   */
  val groupInfos: List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo(ROOT_GROUP_NAME, configurables.keys.toList()))

  fun getConfigurable(id: String): Configurable? = configurables[id]

  companion object {
    const val ROOT_GROUP_NAME = "Settings"
  }
}

/** This page as a provider of a top component, if it is one. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
