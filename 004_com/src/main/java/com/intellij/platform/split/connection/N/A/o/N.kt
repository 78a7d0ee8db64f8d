package com.intellij.platform.split.connection.N.A.o

import com.intellij.platform.split.connection.N.N.n
import com.jetbrains.rd.framework.RdId
import java.util.concurrent.ConcurrentHashMap

/** Traffic statistics of a wire, gathered as [mode] says; per entity, each entity has its own. */
class N(private val mode: n) {
  private val entities = ConcurrentHashMap<RdId, N>()

  fun A(): n = mode

  /** The statistics of the entity [id], made on first request. */
  fun A(id: RdId): N = entities.computeIfAbsent(id) { N(mode) }
}
