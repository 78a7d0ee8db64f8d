package com.intellij.platform.split.connection.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The coroutine scope that the connection's work runs in, for the whole application. */
class ConnectionScopeProvider {
  /**
   * SupervisorJob means one failed child cancels neither the scope nor its other children.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  fun getCoroutineScope(): CoroutineScope = scope

  companion object {
    private val instance = ConnectionScopeProvider()

    @JvmStatic
    fun getInstance(): ConnectionScopeProvider = instance
  }
}
