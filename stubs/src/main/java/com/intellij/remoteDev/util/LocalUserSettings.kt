// Stand-in for the host's local user settings of remote development: the name the user connects with.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name") ?: ""
}
