// Stand-in for the host's Windows process-information tool: the facts of a live process, read through the JDK's ProcessHandle.
package com.intellij.community.wintools

import java.nio.file.Path

class WinProcessInfo(val pid: Long, val commandLine: String, val executable: Path, val parentId: Long?) {
  companion object {
    fun get(pid: Long): Result<WinProcessInfo> = runCatching {
      val handle = ProcessHandle.of(pid).orElseThrow { IllegalArgumentException("No process $pid") }
      val info = handle.info()
      val executable = info.command().orElseThrow { IllegalStateException("No executable for process $pid") }
      val commandLine = info.commandLine().orElse(executable)
      WinProcessInfo(pid, commandLine, Path.of(executable), handle.parent().map { it.pid() }.orElse(null))
    }
  }
}
