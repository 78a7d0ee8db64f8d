/*
 * Internal action that waits a few seconds and then calls
 * GuestDropConnectionInternalAction.terminateWireTransport, and is shown only in internal mode
 * while the current session is connected. update decides visibility on a background thread,
 * actionPerformed passes the fixed delay to the companion function, and that function launches a
 * coroutine that sleeps and then terminates the transport.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.platform.split.connection.impl.ConnectionScopeProvider
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

/**
 * Internal action that terminates the wire transport after a delay.
 */
@SuppressWarnings("ActionIsNotInRdLibraryInspection", "HardCodedStringLiteral")
class GuestDropConnectionWithDelayInternalAction : AnAction() {
  companion object {
    private const val DELAY_SECONDS: Int = 5

    @ApiStatus.Internal
    @SuppressWarnings("HardCodedStringLiteral")
    fun dropConnectionWithDelay(delay: Duration) {
      // The launch returns at once, so the caller never waits out the delay; any-modality lets it
      // run while a modal dialog is open, and cancelling the scope during delay skips the
      // termination.
      ConnectionScopeProvider.getInstance().getCoroutineScope().launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        delay(delay)
        GuestDropConnectionInternalAction.terminateWireTransport()
      }
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // Both conditions must hold, and value reads the connection state as it is at this update.
    e.getPresentation().setVisible(application.isInternal()
        && ClientSessionsUtil.getCurrentSession(application).isConnected().value)
  }

  override fun actionPerformed(e: AnActionEvent) {
    // DELAY_SECONDS of 5 becomes a five-second Duration.
    Companion.dropConnectionWithDelay(DELAY_SECONDS.toDuration(DurationUnit.SECONDS))
  }
}
