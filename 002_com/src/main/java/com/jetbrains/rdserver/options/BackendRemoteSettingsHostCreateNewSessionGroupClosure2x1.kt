package com.jetbrains.rdserver.options

import com.intellij.openapi.options.ConfigurableGroup

// The group of all pages of a settings session.
internal class BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(private val storage: BackendConfigurablesStorage) : ConfigurableGroup {
  /**
   * Storage always holds exactly one group, so first() never throws.
   */
  override fun getDisplayName(): String = storage.groupInfos.first().displayName
}
