package com.jetbrains.codeWithMe.model

/**
 * Why a guest's session ended. The first six are the reasons [com.intellij.cwm.termination.GuestTerminationHandler]
 * acts on; the last six are the ones [com.intellij.cwm.termination.GuestTerminationReasonMap] maps to codes.
 */
enum class GuestTerminationReason {
  GuestClosedCurrentSession,
  HostKickedGuest,
  GuestResources,
  HostClosedConnection,
  GuestFailedToStart,
  UnexpectedError,
  /**
   * Order matters: the reason map indexes its codes by ordinal.
   */
  FREE_SESSION_ENDED,
  KICKED_BY_HOST,
  SHUTDOWN,
  EXIT,
  ERROR,
  UNKNOWN,
}
