package com.intellij.platform.split.connection.events

/**
 * An event in a connection's life. The companion holds the connection-wide flags that the error classes consult.
 */
sealed interface ConnectionFlags {
  companion object {
    /**
     * Both start false and are shared by every event, not kept per instance.
     */
    private var connected = false
    private var flag = false

    @JvmStatic
    fun isConnected(): Boolean = connected

    @JvmStatic
    fun setConnected(value: Boolean) {
      connected = value
    }

    @JvmStatic
    fun readFlag(): Boolean = flag

    @JvmStatic
    fun writeFlag(value: Boolean) {
      flag = value
    }
  }
}
