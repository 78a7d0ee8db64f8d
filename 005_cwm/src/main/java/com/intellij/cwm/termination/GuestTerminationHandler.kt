/*
 * Turns a guest's termination reason into a terminated connection state and supplies the text
 * shown for it. getMessage prefers the message carried in the termination data and otherwise falls
 * back to a bundle message; runAfterTermination picks a termination kind per reason and pushes it
 * through ConnectionStateUpdater, attaching that message only for some reasons.
 */
package com.intellij.cwm.termination

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.core.TerminationKind
import com.jetbrains.thinclient.core.connection.state.ConnectionStateUpdater
import com.jetbrains.thinclient.core.termination.TerminationHandler

class GuestTerminationHandler(private val reasonsData: GuestTerminationReasonsData) : TerminationHandler {
  companion object {
    // Bundle key of the message used when the termination data carries none
    private const val messageKey = ""
  }

  override fun getMessage(): String {
    return reasonsData.message ?: CodeWithMeFrontendBundle.message(messageKey)
  }

  /**
   * Reasons not matched below fall to the else branch and leave the connection state unchanged.
   */
  override suspend fun runAfterTermination() {
    when (reasonsData.reason) {
      // The session-closed and kicked cases pass only the reason id, with no message.
      GuestTerminationReason.GuestClosedCurrentSession -> ConnectionStateUpdater.update(ConnectionStateKind.Terminated(TerminationKind.FREE_SESSION_ENDED.reasonId()))
      GuestTerminationReason.HostKickedGuest -> ConnectionStateUpdater.update(ConnectionStateKind.Terminated(TerminationKind.KICKED_BY_HOST.reasonId()))
      GuestTerminationReason.GuestResources -> ConnectionStateUpdater.update(ConnectionStateKind.Terminated(TerminationKind.HOST_SESSION_ENDED.reasonId(), getMessage()))
      GuestTerminationReason.HostClosedConnection -> ConnectionStateUpdater.update(ConnectionStateKind.Terminated(TerminationKind.HOST_EXIT.reasonId(), getMessage()))
      // A failed start and an unexpected error both report UNEXPECTED_ERROR with the message.
      GuestTerminationReason.GuestFailedToStart -> ConnectionStateUpdater.update(ConnectionStateKind.Terminated(TerminationKind.UNEXPECTED_ERROR.reasonId(), getMessage()))
      GuestTerminationReason.UnexpectedError -> ConnectionStateUpdater.update(ConnectionStateKind.Terminated(TerminationKind.UNEXPECTED_ERROR.reasonId(), getMessage()))
      else -> {}
    }
  }
}
