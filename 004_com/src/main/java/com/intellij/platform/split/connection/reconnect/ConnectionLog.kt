/*
 * Provides one shared top-level Logger tagged with the ConnectionService class.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

val logger: Logger = logger<ConnectionService>()
