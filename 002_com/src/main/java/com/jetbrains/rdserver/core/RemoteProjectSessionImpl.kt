package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A remote client's session in one project; some project services are made ahead, before the client asks for them. */
class RemoteProjectSessionImpl(val projectSession: ClientProjectSession, private val preloadedServices: List<Class<*>> = emptyList()) {
  /**
   * Copy-on-write, because each service is added from its own coroutine and they may finish in any
   * order.
   */
  val preloaded: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()

  fun preloadServices(scope: CoroutineScope) {
    for (serviceClass in preloadedServices) {
      scope.launch { preloaded.add(projectSession.project.getService(serviceClass)) }
    }
  }
}
