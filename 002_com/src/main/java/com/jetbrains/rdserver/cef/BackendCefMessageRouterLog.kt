package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger

/**
 * Named after BackendCefMessageRouter, so that logger's settings apply to the messages here.
 */
internal val LOG: Logger = Logger.getInstance(BackendCefMessageRouter::class.java)
