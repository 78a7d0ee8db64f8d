package com.jetbrains.rdserver

/** The host user's settings shared with guests: the name guests see for the host (the system user name by default). */
object BackendUserSettings {
  /**
   * JvmStatic gives Java callers a static getter and setter. "Host" is used when the property is
   * unset.
   */
  @JvmStatic
  var hostUserName: String = System.getProperty("user.name") ?: "Host"
}
