package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Stops markup being sent to a client while some operation runs. */
class BackendMarkupSuppressors {
  val globalSuppressor: Suppressor = Suppressor()

  /** Markup is suppressed while any of the reasons given to [suppress] lasts. */
  class Suppressor {
    // A list, not a set. The same reason given twice counts twice, and each termination removes
    // one copy.
    private val reasons = CopyOnWriteArrayList<String>()

    // True while at least one lifetime passed to suppress has not yet terminated.
    val isSuppressed: Boolean get() = reasons.isNotEmpty()

    fun suppress(lifetime: Lifetime, reason: String) {
      reasons.add(reason)
      lifetime.onTermination { reasons.remove(reason) }
    }
  }

  companion object {
    private val suppressors = ConcurrentHashMap<ClientAppSession, BackendMarkupSuppressors>()

    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = suppressors.computeIfAbsent(session) { BackendMarkupSuppressors() }
  }
}
