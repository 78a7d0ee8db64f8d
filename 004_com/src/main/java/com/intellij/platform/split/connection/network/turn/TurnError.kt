/*
 * TurnError extends Error, not Exception, so handlers that catch only Exception do not catch it.
 */
package com.intellij.platform.split.connection.network.turn

class TurnError(message: String?, cause: Throwable? = null) : Error(message, cause)
