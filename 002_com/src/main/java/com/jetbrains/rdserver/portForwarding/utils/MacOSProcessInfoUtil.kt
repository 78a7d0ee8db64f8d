package com.jetbrains.rdserver.portForwarding.utils

import java.nio.file.Path

/** Reads a process's command line, executable and parent through the JDK's ProcessHandle. */
object MacOSProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    // A process that is gone gives the missing info.
    val handle = ProcessHandle.of(pid).orElse(null) ?: return ProcessInfoUtil.missingProcessInfo
    val info = handle.info()
    // Each part is null when the OS does not report it.
    return ProcessInfoUtil.ProcessInfo(pid, info.commandLine().orElse(null), info.command().map { Path.of(it) }.orElse(null),
                                       handle.parent().map { it.pid() }.orElse(null))
  }
}
