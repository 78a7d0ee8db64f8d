package com.jetbrains.thinclient.diagnostics

/** Listener of the host's request for the client's logs. */
class GetLogsModelListener
