package com.intellij.cwm.host.connection

/** The host's side of guest connections; its log is [ConnectionLog.LOG]. */
class ConnectionManager
