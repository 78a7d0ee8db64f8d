// Stand-in for the rd library's read-only property: a value whose handlers get the current value at once and then each change.
package com.jetbrains.rd.util.reactive

interface IPropertyView<out T> : ISource<T> {
  val value: T

  /** Runs [handler] with each value and a lifetime that ends when the value changes (or [lifetime] ends). */
  fun view(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, handler: (com.jetbrains.rd.util.lifetime.Lifetime, T) -> Unit) {
    var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
    advise(lifetime) {
      current?.terminate()
      current = lifetime.createNested().also { nested -> handler(nested, it) }
    }
  }
}
