// Stand-in for the host's client session: the application or project side of one client (local or remote).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

interface ClientSession {
  val clientId: ClientId
  val isLocal: Boolean get() = clientId == ClientId.localId
  val isRemote: Boolean get() = !isLocal
  /** A guest: a remote client joined to the owner's session. */
  val isGuest: Boolean get() = isRemote
  /** The owner of the IDE (the local user here). */
  val isOwner: Boolean get() = isLocal
  /** The client that controls the IDE: its owner. */
  val isController: Boolean get() = isOwner
  /** How the client is shown to the user. */
  val name: String get() = clientId.value
}
