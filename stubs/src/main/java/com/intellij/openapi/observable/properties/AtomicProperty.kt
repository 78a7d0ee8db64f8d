// Stand-in for the host's observable property: holds a value and calls its listeners after each change.
package com.intellij.openapi.observable.properties

import java.util.concurrent.CopyOnWriteArrayList

class AtomicProperty<T>(initial: T) {
  @Volatile
  private var value: T = initial
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  fun get(): T = value

  fun set(newValue: T) {
    value = newValue
    for (listener in listeners) listener(newValue)
  }

  fun afterChange(listener: (T) -> Unit) {
    listeners.add(listener)
  }
}
