package com.jetbrains.thinclient.core

import com.jetbrains.thinclient.connection.ClientSession

/** Why the host ended the guest's session; its reason id is the exit code the guest shows a dialog for. */
enum class TerminationKind(private val session: ClientSession) {
  FREE_SESSION_ENDED(ClientSession.FREE_SESSION_DISCONNECT),
  KICKED_BY_HOST(ClientSession.CODE_KICKED),
  HOST_SESSION_ENDED(ClientSession.CODE_CLOSED),
  HOST_EXIT(ClientSession.CODE_EXITING),
  UNEXPECTED_ERROR(ClientSession.CODE_ERROR);

  /**
   * Taken from the ClientSession, so a kind's reason id and its session's exit code always agree.
   */
  fun reasonId(): Int = session.toExitCode()
}
