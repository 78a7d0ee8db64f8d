// Stand-in for the host's lifetime helpers of remote development.
package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs [action] when this lifetime ends, or now if it has ended. */
fun Lifetime.onTerminationOrNow(action: () -> Unit) = onTermination(action)
