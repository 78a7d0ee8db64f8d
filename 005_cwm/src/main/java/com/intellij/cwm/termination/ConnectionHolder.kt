package com.intellij.cwm.termination

import com.jetbrains.thinclient.network.connect.ThinClientConnection

/** Holds the guest's current connection to the host, if one is established. */
object ConnectionHolder {
  /**
   * Volatile so a connection set on one thread is seen by readers on others.
   */
  @Volatile
  private var connection: ThinClientConnection? = null

  @JvmStatic
  fun current(): ThinClientConnection? = connection

  @JvmStatic
  fun set(value: ThinClientConnection?) {
    connection = value
  }
}
