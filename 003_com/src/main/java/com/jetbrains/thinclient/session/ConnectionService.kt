package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.connect.session.ClientConnection
import com.jetbrains.thinclient.connect.session.Connectable
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.result.Disposable2
import com.jetbrains.thinclient.session.result.Finished
import com.jetbrains.thinclient.session.state.ConnectionStates

/** Decides how a client connects to the host its link names. */
object ConnectionService {
  /** The connection to make: none if the pending one has finished, or if the link names no host. */
  suspend fun connect(arguments: ConnectionFlowArguments): Connectable = when {
    // A completed pending result comes first: even a link that names a host then gets nothing to
    // connect.
    ConnectionStates.instance().pendingResult().isCompleted -> Finished
    // An opaque or unparsable URI has a null host.
    arguments.uri.host == null -> Disposable2
    else -> ClientConnection(arguments.clientName, arguments.uri)
  }
}
