// Stand-in for the host's patch engine of a client session: a stack of open patch sessions; an accumulating session
// is closed when its token is.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.diagnostic.Logger

class PatchEngine : RdPatchEngine {
  private val sessions = ArrayDeque<PatchSession>()

  val hasActivePatch: Boolean get() = synchronized(sessions) { sessions.isNotEmpty() }

  override val currentSession: PatchSession? get() = synchronized(sessions) { sessions.lastOrNull() }

  /** The change scope of the open session (a new session is opened if none is). */
  val currentChangeScope: ChangeScope get() = (currentSession ?: startSession("implicit")).scope

  /** Opens a session described by [descriptor]. */
  fun startSession(descriptor: Any): PatchSession = PatchSession(descriptor.toString()).also { synchronized(sessions) { sessions.addLast(it) } }

  fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) Logger.getInstance(PatchEngine::class.java).error(message)
  }

  fun openAccumulatingSession(awaitApplication: Boolean, name: String, session: ClientSession? = null): AccumulatingSessionToken {
    val patchSession = PatchSession(name)
    synchronized(sessions) { sessions.addLast(patchSession) }
    return AccumulatingSessionToken(patchSession) { closeSession(patchSession) }
  }

  fun closeCurrentSession(message: String) {
    synchronized(sessions) { sessions.removeLastOrNull() }
  }

  private fun closeSession(session: PatchSession) {
    synchronized(sessions) { sessions.remove(session) }
  }

  class AccumulatingSessionToken(val session: PatchSession, private val onClose: () -> Unit) : AutoCloseable {
    override fun close() = onClose()
  }
}
