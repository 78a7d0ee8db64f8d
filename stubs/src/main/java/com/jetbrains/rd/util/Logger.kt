// Stand-in for the rd library's logger interface.
package com.jetbrains.rd.util

interface Logger {
  /**
   * The level is a plain string in this stub, where the rd library passes a LogLevel and the
   * interface also declares isEnabled(level).
   */
  fun log(level: String, message: Any?, throwable: Throwable?)
}
