// Stand-in for the host IDE's Kotlin logger helpers.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun Logger.trace(message: () -> String) {
  if (isTraceEnabled) trace(message())
}

inline fun Logger.debug(e: Throwable? = null, message: () -> String) {
  if (isDebugEnabled) debug(message(), e)
}

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
