package com.jetbrains.thinclient.comms

/** Checks the PIN a host shows for a secure wire against the one the user was given. */
class SecureWirePinHandler(private val expectedPin: String?) {
  /** Whether the host's [pin] is the expected one (any, when none was given). */
  fun handlePin(pin: String): Boolean = expectedPin == null || expectedPin == pin
}
