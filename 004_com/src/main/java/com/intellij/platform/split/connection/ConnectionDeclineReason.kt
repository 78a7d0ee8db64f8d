package com.intellij.platform.split.connection

/** Why the host declined a client's connection. */
enum class ConnectionDeclineReason {
  /**
   * The order of the constants fixes their ordinals, so reordering them changes ordinal and
   * compareTo results.
   */
  UserDeclined,
  GuestLimitReached,
  OtherControllerLaunched,
  HostExit,
}
