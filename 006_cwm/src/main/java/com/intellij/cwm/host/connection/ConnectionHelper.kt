package com.intellij.cwm.host.connection

/** Helpers of the host's guest connections; its log is [ConnectorLog.LOG]. */
object ConnectionHelper
