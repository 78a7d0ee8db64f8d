// Stand-in for the rd library's property: holds a value and notifies its handlers when it changes to a different one.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Property<T>(initialValue: T) : IProperty<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  @Volatile
  private var current: T = initialValue

  override var value: T
    get() = current
    set(newValue) {
      if (current == newValue) return
      current = newValue
      for (handler in handlers) handler(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.onTerminationIfAlive { handlers.remove(handler) }) return
    handlers.add(handler)
    handler(current)
  }
}
