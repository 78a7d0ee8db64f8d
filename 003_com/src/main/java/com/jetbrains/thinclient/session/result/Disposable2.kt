package com.jetbrains.thinclient.session.result

import com.jetbrains.thinclient.connect.session.Connectable

/** The link names no host to connect to: there is nothing to connect. */
object Disposable2 : Connectable {
  override val tag: String = "disposed"

  /**
   * Starting does nothing, so this can be started any number of times.
   */
  override suspend fun start() {}
}
