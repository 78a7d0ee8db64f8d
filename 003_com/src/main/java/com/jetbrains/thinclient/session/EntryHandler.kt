package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.Lifetime

/** Opens one solution the host offers on the client, for as long as the host offers it. */
internal class EntryHandler(
  private val lifetime: Lifetime,
  private val sessions: ClientSessions,
  private val entry: Map.Entry<Any?, Any?>,
) {
  suspend operator fun invoke() {
    // A null key or value is skipped: nothing is opened for it.
    val key = entry.key ?: return
    val value = entry.value ?: return
    // An ended lifetime registers nothing and returns false, so nothing is added. On termination
    // only this exact key and value pair is removed.
    if (!lifetime.onTerminationIfAlive { sessions.openSolutions.remove(key, value) }) return
    sessions.openSolutions[key] = value
  }
}
