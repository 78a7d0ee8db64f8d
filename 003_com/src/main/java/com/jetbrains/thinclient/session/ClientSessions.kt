package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.concurrent.ConcurrentHashMap

/** The client's sessions with a host: the solutions the host offers, and those the client has opened. */
class ClientSessions {
  class Model {
    /** Solutions the host offers, by id. */
    val solutions = ViewableMap<String, String>()
  }

  /**
   * One model per instance, and its solution map starts empty.
   */
  val model = Model()

  /** Solutions opened on the client, by id. */
  val openSolutions: MutableMap<Any?, Any?> = ConcurrentHashMap()

  /**
   * starter is the single shared ClientSessionsStarter object, not one per instance.
   */
  companion object {
    /** What starts the sessions over a connection. */
    val starter = ClientSessionsStarter
  }
}
