package com.intellij.cwm.host.connection

/** Helpers of the host's guest connections; its log is [ConnectorLog.LOG]. */
object ConnectionHelper {
  /** The codes of the products whose licence lets the host share sessions (the list was not in the project: none). */
  @JvmStatic
  fun productCodes(): List<String> = emptyList()
}
