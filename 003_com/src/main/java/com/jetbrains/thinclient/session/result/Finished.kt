package com.jetbrains.thinclient.session.result

import com.jetbrains.thinclient.connect.session.Connectable

/** The connection had already finished: there is nothing to connect. */
object Finished : Connectable {
  override val tag: String = "finished"

  /**
   * Starting does nothing, so this can be started any number of times.
   */
  override suspend fun start() {}
}
