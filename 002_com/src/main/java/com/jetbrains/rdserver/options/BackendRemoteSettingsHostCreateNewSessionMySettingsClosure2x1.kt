package com.jetbrains.rdserver.options

import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession

// The settings dialog that the pages of a client's settings session find in their data context.
internal class BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(
  private val session: RemoteSettingsSession,
  private val host: BackendRemoteSettingsHost,
  private val probablyChangedConfigurables: Set<UnnamedConfigurable>,
  groups: List<ConfigurableGroup>,
) : Settings(groups)
