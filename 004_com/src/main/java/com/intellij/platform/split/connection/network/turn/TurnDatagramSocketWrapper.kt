/*
 * Declares a module-wide logger that is named after the socket wrapper class.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val logger: Logger = logger<TurnDatagramSocketWrapper>()
