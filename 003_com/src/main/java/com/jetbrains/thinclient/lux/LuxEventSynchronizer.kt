package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the client's input events to the host's remote UI and tells its listeners of each one sent. */
class LuxEventSynchronizer {
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  /**
   * Copy-on-write, so a listener may add listeners while send iterates. Listeners added that way
   * miss the current event.
   */
  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  fun addListener(listener: LuxEventListener) {
    listeners.add(listener)
  }

  fun send(event: LxEvent) {
    for (listener in listeners) listener.eventSent(event)
  }
}
