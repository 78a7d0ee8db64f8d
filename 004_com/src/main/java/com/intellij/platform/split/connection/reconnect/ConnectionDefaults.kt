/*
 * Declares a class whose only member is an empty companion object.
 */
package com.intellij.platform.split.connection.reconnect

class ConnectionDefaults {
  companion object
}
