/*
 * Defines a suspend function object bound to one widget model, which reads the registry service's
 * current wire list, formats it with the presentation utility, and writes the resulting text into
 * the model.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.widget.WireStatsPresentationUtil
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import kotlinx.coroutines.CoroutineScope

// Refreshes the model's transport speed text from the currently registered wires.
internal class ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(
  private val model: ConnectionConfigInternalWidgetModel
) : suspend (CoroutineScope) -> Unit {
  /**
   * Each call does a single refresh without looping and ignores the scope, so any repeated
   * updating depends on the caller.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    val wiresStatuses = WireStatsRegistryService.getInstance().registeredWires
    val statsText = WireStatsPresentationUtil.getWireStatsPresentableText(wiresStatuses)
    model.transportSpeedStateProperty.set(statsText)
  }
}
