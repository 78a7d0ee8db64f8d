/*
 * Fills a suspend handler slot taking a lifetime and Unit; invoking it returns at once with Unit.
 */
package com.jetbrains.rdserver.distributedTests

import com.jetbrains.rd.util.lifetime.Lifetime

// No-op handler.
internal class BackendDistributedTestHostBindModelClosure() : suspend (Lifetime, Unit) -> Unit {
  override suspend operator fun invoke(lifetime: Lifetime, value: Unit) {
  }
}
