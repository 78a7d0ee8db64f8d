/*
 * A sealed marker interface; its implementations must share this module and package.
 */
package com.intellij.platform.split.connection.continuations

sealed interface HandshakeStep
