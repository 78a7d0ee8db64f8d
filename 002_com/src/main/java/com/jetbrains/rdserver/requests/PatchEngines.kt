package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine
import java.util.concurrent.ConcurrentHashMap

/**
 * One engine per session, made on first use; later calls get the same instance.
 */
private val engines = ConcurrentHashMap<ClientAppSession, PatchEngine>()

/** The patch engine that batches this client session's changes. */
fun ClientAppSession.getEngine(): PatchEngine = engines.computeIfAbsent(this) { PatchEngine() }
