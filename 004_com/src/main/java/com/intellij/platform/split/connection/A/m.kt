package com.intellij.platform.split.connection.A

import com.intellij.platform.split.connection.impl.ConnectionScopeProvider
import kotlinx.coroutines.CoroutineScope
import java.net.URI

/**
 * The client's connection tracker: the host it connects to, the scope the connection's work runs in, and whether a
 * connection is being made (its result is logged for the statistics then).
 */
class m private constructor() {
  /**
   * Volatile so that a write is seen by readers on other threads without locking.
   */
  @Volatile
  private var uri: URI? = null

  @Volatile
  private var connecting = false

  /** Tracks the connection to [uri]. */
  fun A(uri: URI) {
    this.uri = uri
  }

  /**
   * The scope is not held here; it comes from ConnectionScopeProvider on every call.
   */
  fun A(): CoroutineScope = ConnectionScopeProvider.getInstance().getCoroutineScope()

  fun N(connecting: Boolean) {
    this.connecting = connecting
  }

  fun N(): Boolean = connecting

  companion object M {
    /**
     * The only tracker; the private constructor leaves A() as the only way to get one.
     */
    private val instance = m()

    fun A(): m = instance
  }
}
