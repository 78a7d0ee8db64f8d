package com.jetbrains.thinclient.connect.session

import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.session.ClientSettings
import com.jetbrains.thinclient.session.ConnectionSettings
import kotlinx.coroutines.flow.StateFlow
import java.net.URI
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * [ClientConnection] as its decompiled continuations call it: its suspend functions in the form that takes the
 * caller's continuation. A continuation that resumes calls again without arguments: the call then hands back the
 * result it resumed with.
 */
internal class ClientConnector(private val connection: ClientConnection) {
  /**
   * A null flow or user name means this call is a resumption, so it returns the stored result
   * instead of connecting.
   */
  fun connect(flow: StateFlow<ConnectionSettings>?, userName: String?, continuation: Continuation<*>): Any? {
    if (flow == null || userName == null) return resumed(continuation)
    // Returns COROUTINE_SUSPENDED if connect suspends. The continuation then receives the outcome.
    return (suspend { connection.connect(flow, userName) }).startCoroutineUninterceptedOrReturn(continuation)
  }

  companion object {
    /** Connects with the present user name, retrying until cancelled. */
    fun connectTraced(connector: ClientConnector, flow: StateFlow<ConnectionSettings>?, continuation: Continuation<*>): Any? =
      connector.connect(flow, flow?.let { LocalUserSettings.userName }, continuation)

    /** Writes the fingerprint of the session with the host at [uri]. */
    fun saveFingerprint(connector: ClientConnector, uri: URI) {
      // The fingerprint ties the host's URI to this client's id.
      FingerprintJsonManager().writeSessionFingerprint(ClientFingerprint.from(uri, ClientSettings.clientId()))
    }

    private fun resumed(continuation: Continuation<*>): Any? {
      // Only these two continuation types carry a result. Any other type gives null, and the cast
      // below then throws.
      val result = when (continuation) {
        is FlowObserveContinuation -> continuation.result
        is ConnectTracedContinuation -> continuation.result
        else -> null
      }
      // getOrThrow rethrows a failure the continuation resumed with instead of returning it.
      return (result as Result<*>).getOrThrow()
    }
  }
}
