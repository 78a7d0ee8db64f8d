package com.intellij.platform.split.connection.util.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the connection code runs on. */
object ConnectionDispatchers {
  /** For blocking socket work. */
  fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
