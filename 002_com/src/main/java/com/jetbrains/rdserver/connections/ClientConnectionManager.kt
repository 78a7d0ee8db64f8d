package com.jetbrains.rdserver.connections

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.host.ConnectionHandle
import com.intellij.platform.split.connection.host.protocol.channel.ClientChannel
import java.util.concurrent.ConcurrentHashMap

/** The host's connected clients: each client's active connection, and what each channel's client told about itself. */
class ClientConnectionManager {
  class ActiveConnection(val handle: ConnectionHandle)
  class Client(val clientId: ClientId, val activeConnection: ActiveConnection)
  class ClientInfo(val anonymizedInstallId: String)

  class Clients {
    private val clients = ConcurrentHashMap<ClientId, Client>()

    /**
     * Throws IllegalStateException for an id that was never added.
     */
    fun getClient(clientId: ClientId): Client = clients[clientId] ?: throw IllegalStateException("No client $clientId")

    internal fun put(client: Client) {
      // A client added again under the same id replaces the earlier entry and its connection.
      clients[client.clientId] = client
    }
  }

  val clients: Clients = Clients()
  private val infos = ConcurrentHashMap<ClientChannel, ClientInfo>()

  /** Records a connected client: its connection handle and the install id it sent. */
  fun addClient(clientId: ClientId, handle: ConnectionHandle, anonymizedInstallId: String) {
    clients.put(Client(clientId, ActiveConnection(handle)))
    // A handle without a channel records no info, so the install id is kept only for handles that
    // have one.
    handle.channel?.let { infos[it] = ClientInfo(anonymizedInstallId) }
  }

  /**
   * Throws IllegalStateException for a channel that addClient never recorded.
   */
  fun getClientInfo(channel: ClientChannel): ClientInfo = infos[channel] ?: throw IllegalStateException("Unknown channel")
}
