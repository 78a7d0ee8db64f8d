package com.intellij.cwm.plugin.driver

import com.jetbrains.rd.ide.model.LxRobotEvent
import com.jetbrains.rd.ide.model.LuxRobotModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The host's test robot: sends input events to the client through the robot model. */
class RobotHostServiceImpl(val luxRobotModel: LuxRobotModel = LuxRobotModel()) {
  /**
   * Runs in the caller's scope and returns the Job, so the caller can join it or cancel the send.
   */
  fun sendEvent(scope: CoroutineScope, event: LxRobotEvent): Job = scope.launch {
    RobotHostServiceImplSendEventClosure(this@RobotHostServiceImpl, event).invoke(this)
  }
}
