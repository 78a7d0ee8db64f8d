// Stand-in for the rd library's property helpers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) {
  advise(lifetime) { if (it != null) handler(it) }
}

/** Sets [target] to the converted value of this source now and on each change, while [lifetime] lasts. */
fun <S, T> ISource<S>.flowInto(lifetime: Lifetime, target: IProperty<in T>, converter: (S) -> T) {
  advise(lifetime) { target.set(converter(it)) }
}

/** Sets [target] to each value of this source, now and on each change, while [lifetime] lasts. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<in T>) {
  advise(lifetime) { target.set(it) }
}

/** Mirrors this map into [target], converting each value, while [lifetime] lasts. */
fun <K : Any, V : Any, V1 : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, V1>, converter: (V) -> V1) {
  advise(lifetime) { event ->
    when (event) {
      is IViewableMap.Event.Add -> target[event.key] = converter(event.newValue)
      is IViewableMap.Event.Update -> target[event.key] = converter(event.newValue)
      is IViewableMap.Event.Remove -> target.remove(event.key)
    }
  }
}

/** Runs [handler] with the previous value (none at first) and the new one, now and on each change. */
fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: com.jetbrains.rd.util.Maybe<T>, cur: T) -> Unit) {
  var previous: com.jetbrains.rd.util.Maybe<T> = com.jetbrains.rd.util.Maybe.None
  advise(lifetime) {
    val old = previous
    previous = com.jetbrains.rd.util.Maybe.Just(it)
    handler(old, it)
  }
}


/** Runs [handler] with a lifetime each time this property becomes true; that lifetime ends when it becomes false. */
fun ISource<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) {
  var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
  advise(lifetime) {
    if (it) {
      if (current == null) current = lifetime.createNested().also(handler)
    }
    else {
      current?.terminate()
      current = null
    }
  }
}

/** Advises [handler] until it returns true (or [lifetime] ends). */
fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
  val nested = lifetime.createNested()
  advise(nested) { if (handler(it)) nested.terminate() }
}

/** A read-only property that holds [transform] of this property's value, now and after each change. */
fun <T, R> IPropertyView<T>.map(transform: (T) -> R): IPropertyView<R> {
  val result = Property(transform(value))
  advise(Lifetime.Eternal) { result.value = transform(it) }
  return result
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Runs [handler] for each non-null value, now and after each change, with a lifetime that ends at the next change. */
fun <T : Any> ISource<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
  advise(lifetime) { value ->
    current?.terminate()
    current = value?.let { lifetime.createNested().also { nested -> handler(nested, it) } }
  }
}

/** Runs [handler] with the first value of this source (now, if it has one), then no more. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val nested = lifetime.createNested()
  var done = false
  advise(nested) {
    if (!done) {
      done = true
      nested.terminate()
      handler(it)
    }
  }
}

