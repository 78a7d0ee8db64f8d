package com.jetbrains.thinclient.unattendedHost

/** Answers an unattended host's password request for the connection to [connectionUrl]: the password set for it. */
class ThinClientPasswordAuthHandler(val connectionUrl: String) {
  /**
   * Volatile, so a password set on one thread is seen by the thread that answers.
   */
  @Volatile
  var password: String? = null
}
