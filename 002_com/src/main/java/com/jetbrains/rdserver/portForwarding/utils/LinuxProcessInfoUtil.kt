package com.jetbrains.rdserver.portForwarding.utils

import java.nio.file.Files
import java.nio.file.Path

/** Reads a process's command line, executable and parent from /proc. */
object LinuxProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val dir = Path.of("/proc", pid.toString())
    // No such directory: the process is gone or not visible.
    if (!Files.isDirectory(dir)) return ProcessInfoUtil.missingProcessInfo
    // cmdline separates arguments with NUL; trailing NULs are dropped, the rest become spaces.
    val commandLine = runCatching { String(Files.readAllBytes(dir.resolve("cmdline"))).trimEnd('\u0000').replace('\u0000', ' ') }.getOrNull()
    // Any part that cannot be read becomes null instead of failing the call.
    val executable = runCatching { Files.readSymbolicLink(dir.resolve("exe")) }.getOrNull()
    val parentPid = runCatching {
      Files.readAllLines(dir.resolve("status")).firstOrNull { it.startsWith("PPid:") }?.substringAfter(':')?.trim()?.toLong()
    }.getOrNull()
    return ProcessInfoUtil.ProcessInfo(pid, commandLine, executable, parentPid)
  }
}
