package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Tells the listener that the client's project session starts (unless the client's lifetime has ended). */
internal class StartProjectSession(
  private val listener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
  private val projectSession: RemoteProjectSessionImpl,
  completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Checked when the block runs, not when it is scheduled. A lifetime that ended in between
    // skips the listener.
    if (lifetime.isAlive) listener.projectSessionStarted(projectSession)
  }
}
