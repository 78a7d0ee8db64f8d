// Stand-in for the rd library's observable list: a list whose handlers hear of each element added or removed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class ViewableList<T : Any> : java.util.AbstractList<T>(), ISource<ViewableList.Event<T>> {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
    class Update<T>(index: Int, val oldValue: T, val newValue: T) : Event<T>(index)
  }

  private val list = ArrayList<T>()
  private val handlers = CopyOnWriteArrayList<(Event<T>) -> Unit>()

  override val size: Int get() = list.size
  override fun get(index: Int): T = list[index]

  override fun add(index: Int, element: T) {
    list.add(index, element)
    fire(Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = list.removeAt(index)
    fire(Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: T): T {
    val old = list.set(index, element)
    fire(Event.Update(index, old, element))
    return old
  }

  private fun fire(event: Event<T>) {
    for (handler in handlers) handler(event)
  }

  override fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) {
    if (!lifetime.onTerminationIfAlive { handlers.remove(handler) }) return
    handlers.add(handler)
    list.toList().forEachIndexed { index, value -> handler(Event.Add(index, value)) }
  }
}
