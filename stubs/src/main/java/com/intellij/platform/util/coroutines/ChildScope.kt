// Stand-in for the host's child coroutine scope: a scope whose job is a child of this scope's job.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

fun CoroutineScope.childScope(supervisor: Boolean = true): CoroutineScope {
  val parent = coroutineContext.job
  return CoroutineScope(coroutineContext + if (supervisor) SupervisorJob(parent) else Job(parent))
}
