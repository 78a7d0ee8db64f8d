// Stand-in for the rd library's optional property: unset or holding a value; handlers hear of each change of value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(initialValue: T) : this() {
    current = initialValue
  }

  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  @Volatile
  private var current: T? = null

  override val valueOrNull: T? get() = current

  override fun set(newValue: T) {
    if (current == newValue) return
    current = newValue
    for (handler in handlers) handler(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.onTerminationIfAlive { handlers.remove(handler) }) return
    handlers.add(handler)
    current?.let(handler)
  }
}
