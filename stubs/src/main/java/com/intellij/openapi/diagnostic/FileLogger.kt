// Stand-in for the host's logger named after the calling file's class.
package com.intellij.openapi.diagnostic

import java.lang.invoke.MethodHandles

@Suppress("NOTHING_TO_INLINE")
inline fun fileLogger(): Logger = Logger.getInstance(MethodHandles.lookup().lookupClass())
