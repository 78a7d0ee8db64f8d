package com.intellij.platform.split.connection.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A connection's latest event, starting at [ConnectionState]; collectors get the latest and each change. */
class ObservableProperty(initial: ConnectionFlags = ConnectionState) {
  private val state = MutableStateFlow(initial)

  val value: ConnectionFlags get() = state.value

  fun update(value: ConnectionFlags) {
    state.value = value
  }

  fun asFlow(): Flow<ConnectionFlags> = state.asStateFlow()
}
