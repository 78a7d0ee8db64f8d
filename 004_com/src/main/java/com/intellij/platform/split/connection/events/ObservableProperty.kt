package com.intellij.platform.split.connection.events

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A connection's latest event, starting at [ConnectionState]; collectors get the latest and each change, and so do
 * handlers advised for a lifetime.
 */
class ObservableProperty(initial: ConnectionFlags = ConnectionState) : IPropertyView<ConnectionFlags> {
  private val state = MutableStateFlow(initial)
  private val handlers = CopyOnWriteArrayList<(ConnectionFlags) -> Unit>()

  override val value: ConnectionFlags get() = state.value

  fun update(value: ConnectionFlags) {
    // Repeats are dropped. Data objects and enums compare equal, so the same event twice notifies
    // once.
    if (state.value == value) return
    state.value = value
    handlers.forEach { it(value) }
  }

  fun asFlow(): Flow<ConnectionFlags> = state.asStateFlow()

  override fun advise(lifetime: Lifetime, handler: (ConnectionFlags) -> Unit) {
    // If the lifetime has already ended, nothing is registered and the handler is never called.
    if (!lifetime.onTerminationIfAlive { handlers.remove(handler) }) return
    handlers.add(handler)
    // This replays the current event at once, before any change.
    handler(state.value)
  }
}
