// Stand-in for the host's start-up measurer: no measurement here, so its context element is empty.
package com.intellij.platform.ide.diagnostic.startUpPerformanceReporter

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object FUSProjectHotStartUpMeasurer {
  fun getContextElementToPass(): CoroutineContext = EmptyCoroutineContext
}
