/*
 * Exception carrying only a descriptor string, which becomes its message.
 */
package com.intellij.platform.split.connection.failures

class ConnectionException(descriptor: String) : Exception(descriptor)
