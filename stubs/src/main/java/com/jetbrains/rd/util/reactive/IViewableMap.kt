// Stand-in for the rd library's observable map: handlers get an event for each entry added, updated or removed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key)
    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key)
    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key)

    val newValueOpt: V? get() = when (this) {
      is Add -> newValue
      is Update -> newValue
      is Remove -> null
    }
  }

  /** Runs [handler] for each entry, now and when one is put, with a lifetime that ends when the entry is replaced or removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) = view(lifetime) { lt: Lifetime, entry: Map.Entry<K, V> ->
    handler(lt, entry.key, entry.value)
  }

  /** Runs [handler] for each entry added (now and later) and removed (an update is a removal and an addition). */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = advise(lifetime) { event ->
    when (event) {
      is Event.Add -> handler(AddRemove.Add, event.key, event.newValue)
      is Event.Update -> {
        handler(AddRemove.Remove, event.key, event.oldValue)
        handler(AddRemove.Add, event.key, event.newValue)
      }
      is Event.Remove -> handler(AddRemove.Remove, event.key, event.oldValue)
    }
  }
}
