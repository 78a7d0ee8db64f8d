// Stand-in for the rd protocol model's SettingsModel (generated in the host): per-project readiness reported by the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap

class SettingsModel {
  val projectIsReady: ViewableMap<RdProjectId, Boolean> = ViewableMap()
}
