package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Tells the listener that the client's solution session starts (unless the client's lifetime has ended). */
internal class StartSolutionSession(
  private val listener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
  completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Checked when the block runs, so an ended lifetime skips the listener. Only the project
    // session is passed on, not [solution].
    if (lifetime.isAlive) listener.solutionSessionStarted(projectSession)
  }
}
