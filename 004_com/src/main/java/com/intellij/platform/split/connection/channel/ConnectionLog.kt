/*
 * Exposes one shared logger for connection code, keyed by ConnectionLogCategory and seen from Java
 * as the ConnectionLog class.
 */
@file:JvmName("ConnectionLog")

package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(ConnectionLogCategory::class.java)
