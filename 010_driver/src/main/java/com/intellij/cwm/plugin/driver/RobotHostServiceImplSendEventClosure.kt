/*
 * Wraps one robot event as a suspending function that takes a coroutine scope; invoking it passes
 * that event to the host model's robotEvent via startSuspending, unless enterprise configurations
 * are null.
 */
package com.intellij.cwm.plugin.driver

import com.jetbrains.rd.ide.model.LxRobotEvent
import kotlinx.coroutines.CoroutineScope

internal class RobotHostServiceImplSendEventClosure(private val hostService: RobotHostServiceImpl,
                                                    private val event: LxRobotEvent) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Nothing is sent when no configurations are available
    if (RemoteDriverHostService.getEnterpriseConfigurations() == null) return
    hostService.luxRobotModel.robotEvent.startSuspending(event)
  }
}
