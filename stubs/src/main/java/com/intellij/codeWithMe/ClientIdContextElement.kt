// Stand-in for the host's coroutine context element that makes a client id current while a coroutine runs.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key), ThreadContextElement<ClientId> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override fun updateThreadContext(context: CoroutineContext): ClientId {
    val previous = ClientId.current
    ClientId.setCurrent(clientId)
    return previous
  }

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId) {
    ClientId.setCurrent(oldState)
  }
}

fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)
