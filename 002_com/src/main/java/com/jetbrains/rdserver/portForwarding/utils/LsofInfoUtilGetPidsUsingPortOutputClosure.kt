package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that reads the output of the given lsof command, waiting at most one minute.
 */
internal class LsofInfoUtilGetPidsUsingPortOutputClosure(
  private val command: String
) : suspend (CoroutineScope) -> String {
  override suspend fun invoke(scope: CoroutineScope): String {
    return LsofInfoUtil.getOutputInOneMinute(command)
  }
}
