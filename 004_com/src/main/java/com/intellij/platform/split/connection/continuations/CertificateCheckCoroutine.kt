/*
 * Runs the handler's certificate checker while a probe, started in the given scope, runs alongside
 * it. The check result is returned together with the probe's still-running Deferred.
 */
package com.intellij.platform.split.connection.continuations

import com.intellij.platform.split.connection.events.ConnectResult
import java.security.cert.X509Certificate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// Runs the handler's certificate checker while a probe runs in the background.
private class CertificateCheckCoroutine(
  private val handler: ConnectionHandler2,
  private val certificates: List<X509Certificate>,
) {
  suspend fun run(scope: CoroutineScope): Pair<ConnectResult, Deferred<*>> {
    val deferred = scope.async { ProbeCoroutine(handler)() }
    try {
      val certificationResult = handler.checker(handler, certificates)
      return certificationResult to deferred
    }
    catch (e: Throwable) {
      // Without this cancel the probe would keep running in the scope after the certificate check
      // had already failed.
      deferred.cancel()
      throw e
    }
  }
}
