package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.FlowCollector

/** Hands each value to [handler]; a failure of the handler goes to [onError] and collection goes on. */
class HandlerCollector<T>(private val handler: (T) -> Unit, private val onError: (e: Throwable) -> Unit) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    try {
      handler(value)
    }
    catch (e: Exception) {
      onError(e)
    }
  }
}
