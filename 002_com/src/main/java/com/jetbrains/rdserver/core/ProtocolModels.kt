package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import java.util.WeakHashMap

/**
 * Weak keys let a model go with its session. Every access locks this map.
 */
private val solutions = WeakHashMap<ClientProjectSession, Solution>()

/** The protocol model of the project this client session shows: one per project session, made on first use. */
val ClientProjectSession.protocolModel: Solution
  get() = synchronized(solutions) { solutions.getOrPut(this) { Solution() } }
