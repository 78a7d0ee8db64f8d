package com.intellij.platform.split.connection.channel

class SharedFlowForwarder<T>(private val connection: NamedFlow<T>, private val handler: (T) -> Unit, private val onError: (e: Throwable) -> Unit) {
  // Collects the shared flow forever; collect on a shared flow never returns normally.
  suspend fun forward() {
    connection.sharedFlow.collect(HandlerCollector(handler, onError))
  }
}
