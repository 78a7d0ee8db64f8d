// Stand-in for the host's helper that logs the failure of a Result instead of throwing it.
package com.intellij.openapi.diagnostic

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()
