package com.jetbrains.thinclient.connection

/** How a guest's session ended (or stands): each outcome has an exit code, its position in this list. */
enum class ClientSession {
  /**
   * The declared order is the exit-code mapping: SUCCESS is 0 and AUTHORIZATION_ERROR is 14.
   * Reordering or inserting entries changes the codes.
   */
  SUCCESS,
  PAYLOAD_INFO,
  HOST_EXIT,
  HOST_PING_TIMEOUT,
  GUEST_LIMIT_REACHED,
  CONNECTION_DECLINED,
  NO_RETRIES_LEFT,
  HOST_ABSENT,
  OTHER_CONTROLLER_LAUNCHED,
  FREE_SESSION_DISCONNECT,
  CODE_KICKED,
  CODE_CLOSED,
  CODE_EXITING,
  CODE_ERROR,
  AUTHORIZATION_ERROR;

  fun toExitCode(): Int = ordinal

  /**
   * A negative code or one above 14 maps to CODE_ERROR, which is 13.
   */
  companion object {
    /** The outcome with [exitCode]; an unknown code is an error. */
    @JvmStatic
    fun fromExitCode(exitCode: Int): ClientSession = entries.getOrNull(exitCode) ?: CODE_ERROR
  }
}
