/*
 * Looks up a Windows process through WinProcessInfo and copies its pid, command line, executable
 * and parent id into a ProcessInfo.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.community.wintools.WinProcessInfo
import com.intellij.openapi.diagnostic.Logger

object WindowsProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val processInfo = WinProcessInfo.get(pid)
    // A failed lookup is logged and replaced by the all-null record only while the cached value is
    // null; otherwise getOrThrow rethrows the failure.
    if (processInfo.isFailure && ProcessInfoUtil.ProcessInfo.getCachedValue() == null) {
      Logger.getInstance(WindowsProcessInfoUtil::class.java).warn(processInfo.exceptionOrNull()!!)
      return ProcessInfoUtil.missingProcessInfo
    }
    val value = processInfo.getOrThrow()
    return ProcessInfoUtil.ProcessInfo(value.pid, value.commandLine, value.executable, value.parentId)
  }
}
