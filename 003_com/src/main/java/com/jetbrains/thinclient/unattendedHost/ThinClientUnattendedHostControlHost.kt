package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The controller's link to the remote-development host it controls: the control session while one is open, whose
 * model holds the remote-control session in which the controller may remove other users.
 */
class ThinClientUnattendedHostControlHost {
  class RemoteControlSession {
    /**
     * Copy-on-write, so it can be read while kicks are added. A user kicked twice appears twice.
     */
    val kickedUsers: MutableList<RdUserId> = CopyOnWriteArrayList()

    fun kick(userId: RdUserId) {
      kickedUsers.add(userId)
    }
  }

  class ControlModel {
    val session: Property<RemoteControlSession?> = Property(null)
  }

  class ControlSession(val model: ControlModel?)

  /**
   * Null while no control session is open.
   */
  val session: Property<ControlSession?> = Property(null)

  companion object {
    /**
     * Created eagerly, once per process.
     */
    @JvmStatic
    val instance: ThinClientUnattendedHostControlHost = ThinClientUnattendedHostControlHost()
  }
}
