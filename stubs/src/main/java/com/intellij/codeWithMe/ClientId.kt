// Stand-in for the host's client id: which client (the local one or a remote one) the current code works for.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    /** The local client's id. */
    val localId: ClientId = ClientId("Host")

    private val currentId = ThreadLocal.withInitial { localId }

    /** The id the current thread works for. */
    val current: ClientId get() = currentId.get()

    /** Whether the current thread works for the local user. */
    val isCurrentlyUnderLocalId: Boolean get() = current == localId

    /** A coroutine context element that makes the current id current in the coroutine too. */
    fun coroutineContext(): kotlin.coroutines.CoroutineContext = ClientIdContextElement(current)

    /** Makes [clientId] the current id of this thread (a coroutine's context element does it while the coroutine runs). */
    fun setCurrent(clientId: ClientId) {
      currentId.set(clientId)
    }

    /** Runs [action] for [clientId] (see [withExplicitClientId]). */
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T = withExplicitClientId(clientId, action)

    /** Runs [action] with [clientId] as the current id, then restores the previous one. */
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId ?: localId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }
  }
}
