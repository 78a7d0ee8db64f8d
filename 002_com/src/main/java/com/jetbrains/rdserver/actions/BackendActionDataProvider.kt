package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot

/**
 * Adds data to the context of an action a client runs on the backend, from what the context already holds (the
 * client's project session, its selection). Registered as a `backendActionDataProvider` extension.
 */
interface BackendActionDataProvider {
  /**
   * Called with the sink as receiver: it reads from the snapshot and writes into this sink.
   */
  fun DataSink.dataSnapshot(snapshot: DataSnapshot)
}
