package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import java.util.UUID

/** The client's ids: the one it connects as, and the one of its protocol's own application session. */
object ThinClientId {
  /**
   * A random UUID each run, so two clients on one machine never share an id.
   */
  val instance: ClientId = ClientId("ThinClient-" + UUID.randomUUID())

  /**
   * A fixed text, so this id is the same in every process.
   */
  val fakeProtocolId: ClientId = ClientId("ThinClient-protocol")
}
