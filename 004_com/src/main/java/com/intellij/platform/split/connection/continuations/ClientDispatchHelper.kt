package com.intellij.platform.split.connection.continuations

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/**
 * Runs RD related actions under the session's [ClientId].
 */
class ClientDispatchHelper internal constructor(private val helper: IRdWireableDispatchHelper, private val outer: SplitSession) : IRdWireableDispatchHelper {
  override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
    val scheduler = when {
      scheduler == EdtScheduler -> { // EDT work goes to the session's scheduler when it has one
        outer.clientScheduler() ?: scheduler
      }
      scheduler != null -> scheduler
      else -> {
        // no scheduler given: reroute only if the protocol itself runs on the EDT
        val baseScheduler = outer.model.protocol?.scheduler
        if (baseScheduler == EdtScheduler) {
          outer.clientScheduler() ?: scheduler
        }
        else {
          scheduler
        }
      }
    }

    helper.dispatch(scheduler) {
      ClientId.withExplicitClientId(outer.clientId) { action() }
    }
  }

  override val lifetime: Lifetime get() = helper.lifetime

  override val rdId: RdId get() = helper.rdId
}
