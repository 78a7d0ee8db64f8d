/*
 * Shares one package-level logger, keyed to the ConnectionChannel class, for this package's code.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

val log: Logger = Logger.getInstance(ConnectionChannel::class.java)
