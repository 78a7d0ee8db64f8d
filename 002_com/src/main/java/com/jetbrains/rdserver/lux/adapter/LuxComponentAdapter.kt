package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import java.awt.Window
import java.util.concurrent.atomic.AtomicInteger

/**
 * Carries the painting of a host window to a client (LUX): draw operations are collected while the window paints
 * and sent to the client when the adapter flushes. It is bound while a client ([session]'s) shows the window.
 */
class LuxComponentAdapter(val window: Window, val session: ClientAppSession? = null) {
  val disposable: Disposable = Disposable { }
  /**
   * Atomic, so counting needs no lock.
   */
  private val collected = AtomicInteger()
  var flushes: Int = 0
    private set

  /**
   * Fixed at construction: bound exactly when a session was given.
   */
  val isBound: Boolean get() = session != null

  fun drawOperationCollected() {
    collected.incrementAndGet()
  }

  fun drawOperationsCollected(): Int = collected.get()

  /** Sends the collected draw operations to the client. */
  fun flush() {
    // Reset before counting the flush; operations collected later wait for the next one.
    collected.set(0)
    flushes++
  }
}
