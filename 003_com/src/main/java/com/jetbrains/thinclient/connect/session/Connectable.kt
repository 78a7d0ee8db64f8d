package com.jetbrains.thinclient.connect.session

/** A connection a client can make: [start] makes it; [awaitCompletion] makes it and returns once it is done. */
interface Connectable {
  val tag: String

  suspend fun start()

  /**
   * The default only starts. An implementation whose start returns before the connection is done
   * must override this.
   */
  suspend fun awaitCompletion() = start()
}
