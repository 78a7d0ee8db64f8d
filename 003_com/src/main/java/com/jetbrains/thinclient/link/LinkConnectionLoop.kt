package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.connect.session.ClientConnection
import com.jetbrains.thinclient.session.ConnectionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.net.URI

/**
 * The client's loop over the links it is given, as [userName]: each new link replaces the connection to the last
 * one (or, for the same host, just moves it to the new link); a disconnect ends the connection. It ends with
 * [terminate].
 */
class LinkConnectionLoop(val userName: String, private val scope: CoroutineScope) {
  /**
   * Volatile because run sets it and terminate may read it from another thread.
   */
  @Volatile
  private var job: Job? = null

  /** Connect to [url]. */
  class NewConnection(val url: URI) : LinkEvent

  /** End the connection. */
  object Disconnect : LinkEvent

  /** A running connection: the settings it follows and its job. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionSettings>, val job: Job)

  /** Handles [events] until the loop ends. */
  fun run(events: Flow<LinkEvent>): Job = scope.launch {
    /**
     * Each run gets two fresh, empty refs, so nothing carries over from an earlier run.
     */
    events.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this))
  }.also { job = it }

  /** Connects [connection] and keeps it following [url]. */
  suspend fun trackConnection(url: MutableStateFlow<ConnectionSettings>, connection: ClientConnection) {
    // url is a flow, so a later value can redirect this connection without a new call.
    connection.connect(url, userName)
  }

  fun terminate() {
    // Cancels only the job of the latest run. Before any run this does nothing.
    job?.cancel()
  }

  companion object {
    val logger = logger<LinkConnectionLoop>()
  }
}
