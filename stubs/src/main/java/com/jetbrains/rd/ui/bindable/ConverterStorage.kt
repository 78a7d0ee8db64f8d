// Stand-in for the host's store of the Swing components a client is shown as remote UI models: each stored
// component gets an id, which its model carries, for as long as its lifetime lasts.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val ids = ConcurrentHashMap<Component, Int>()
  private val components = ConcurrentHashMap<Int, Component>()

  fun storeComponent(component: Component, model: BeControl, lifetime: Lifetime) {
    val id = nextId.incrementAndGet()
    ids[component] = id
    components[id] = component
    model.dataId.set(id)
    lifetime.onTermination {
      ids.remove(component, id)
      components.remove(id)
    }
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  companion object {
    private val nextId = AtomicInteger()
    private val storages = ConcurrentHashMap<ClientAppSession, ConverterStorage>()

    fun getInstance(session: ClientAppSession): ConverterStorage = storages.computeIfAbsent(session) { ConverterStorage() }

    /** The id by which [session]'s client knows [component], if it is shown to it. */
    fun getComponentId(component: Component?, session: ClientAppSession): Int? =
      component?.let { storages[session]?.ids?.get(it) }
  }
}
