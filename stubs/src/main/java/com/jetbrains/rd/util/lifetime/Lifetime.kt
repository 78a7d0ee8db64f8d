// Stand-in for the rd library's lifetime: a scope that ends once, ending its nested lifetimes first and then
// running its termination actions in reverse order of registration.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile
  internal var terminated = false
    private set

  /** A scope whose coroutines are cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    if (!onTerminationIfAlive { scope.cancel() }) scope.cancel()
    scope
  }

  /** Whether this lifetime has not ended yet. */
  val isAlive: Boolean get() = !terminated

  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    if (!onTerminationIfAlive { nested.terminate() }) nested.terminate()
    return nested
  }

  /** Runs [opening] now and [terminationAction] when this lifetime ends, if it has not ended yet. */
  fun bracketIfAlive(opening: () -> Unit, terminationAction: () -> Unit) {
    if (terminated) return
    opening()
    onTermination(terminationAction)
  }

  /** Runs [opening] now and [terminationAction] with its result when this lifetime ends, if it has not ended yet. */
  fun <T> bracketIfAliveEx(opening: () -> T, terminationAction: (T) -> Unit) {
    if (terminated) return
    val value = opening()
    onTermination { terminationAction(value) }
  }

  /** Runs [opening] and returns its result; [terminationAction] runs when this lifetime ends. Fails if it has ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    check(!terminated) { "lifetime has ended" }
    val value = opening()
    onTermination(terminationAction)
    return value
  }

  /** Runs [action] when this lifetime ends, or at once if it has already ended. */
  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  /** Runs [action] when this lifetime ends; returns false and does nothing if it has already ended. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    synchronized(actions) {
      if (terminated) return false
      actions.add(action)
      return true
    }
  }

  internal fun terminateLifetime(): Boolean {
    val toRun = synchronized(actions) {
      if (terminated) return false
      terminated = true
      ArrayList(actions).also { actions.clear() }
    }
    for (action in toRun.asReversed()) action()
    return true
  }

  companion object {
    /** A lifetime that never ends. */
    val Eternal: Lifetime = Lifetime()

    /** The older name of [Eternal]. */
    @get:JvmName("eternalLifetime")
    val eternal: Lifetime get() = Eternal
  }
}
