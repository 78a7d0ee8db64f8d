// Stand-in for the rd library's observable map: an insertion-ordered map that notifies its handlers of each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.AbstractMap
import java.util.concurrent.CopyOnWriteArrayList

class ViewableMap<K : Any, V : Any> : IMutableViewableMap<K, V> {
  private val map = LinkedHashMap<K, V>()
  private val handlers = CopyOnWriteArrayList<(IViewableMap.Event<K, V>) -> Unit>()

  override val size: Int get() = map.size
  override fun isEmpty(): Boolean = map.isEmpty()
  override fun containsKey(key: K): Boolean = map.containsKey(key)
  override fun containsValue(value: V): Boolean = map.containsValue(value)
  override fun get(key: K): V? = map[key]

  // Snapshots: changes go through put/remove so that handlers hear of them
  override val keys: MutableSet<K> get() = LinkedHashSet(map.keys)
  override val values: MutableCollection<V> get() = ArrayList(map.values)
  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = map.entries.mapTo(LinkedHashSet()) { AbstractMap.SimpleEntry(it.key, it.value) }

  override fun put(key: K, value: V): V? {
    val old = map.put(key, value)
    when {
      old == null -> fire(IViewableMap.Event.Add(key, value))
      old != value -> fire(IViewableMap.Event.Update(key, old, value))
    }
    return old
  }

  override fun remove(key: K): V? {
    val old = map.remove(key) ?: return null
    fire(IViewableMap.Event.Remove(key, old))
    return old
  }

  override fun putAll(from: Map<out K, V>) {
    for ((key, value) in from) put(key, value)
  }

  override fun clear() {
    for (key in map.keys.toList()) remove(key)
  }

  private fun fire(event: IViewableMap.Event<K, V>) {
    for (handler in handlers) handler(event)
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.onTerminationIfAlive { handlers.remove(handler) }) return
    handlers.add(handler)
    for ((key, value) in map.entries.toList()) handler(IViewableMap.Event.Add(key, value))
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      entryLifetimes.remove(event.key)?.terminate()
      val newValue = event.newValueOpt ?: return@advise
      val entryLifetime = lifetime.createNested()
      entryLifetimes[event.key] = entryLifetime
      handler(entryLifetime, AbstractMap.SimpleImmutableEntry(event.key, newValue))
    }
  }

  override fun toString(): String = map.toString()
}
