package com.jetbrains.thinclient.network.connect

import com.intellij.cwm.connection.Connector
import com.intellij.platform.split.connection.security.tls.data.TlsData
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The guest's connection to the host over one transport. The transport itself (a wire to another process) is not
 * part of this project: a connection records where it goes and lives as long as its lifetime.
 */
open class ThinClientConnection protected constructor(val lifetime: Lifetime?, val address: String?, val tlsData: TlsData?) {
  /**
   * Has no lifetime, so isOpen is false from the start.
   */
  constructor() : this(null, null, null)

  /**
   * False without a lifetime and after the lifetime terminates.
   */
  val isOpen: Boolean get() = lifetime?.isAlive == true

  /** Tries [connector]; gives its connection, or null when that way of reaching the host is not available. */
  protected suspend fun establishConnection(connector: Connector): ThinClientConnection? = connector.connect()

  /**
   * Prints only the address; tlsData is not part of the text.
   */
  override fun toString(): String = "ThinClientConnection($address)"

  companion object {
    /**
     * The connection counts as open exactly as long as lifetime is alive.
     */
    @JvmStatic
    fun open(lifetime: Lifetime, address: String, tlsData: TlsData): ThinClientConnection = ThinClientConnection(lifetime, address, tlsData)
  }
}
