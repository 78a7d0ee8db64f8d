package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import java.nio.file.Files
import java.nio.file.Path

/**
 * JVM options of a remote-development backend. The backend is started with the options bundled in its
 * distribution unless the user has a copy of their own, so that is the file whose -Xmx is edited then.
 */
internal object BackendOptionsManipulator {
  private const val XMX = "-Xmx"

  fun shouldEditBundledVmOptions(): Boolean {
    val userFile = VMOptions.getUserOptionsFile()
    val bundledFile = VMOptions.getPlatformOptionsFile()
    // An existing user file always wins, even when the bundled file is writable.
    return !Files.exists(userFile) && Files.isWritable(bundledFile)
  }

  fun setXmxValue(value: Int) {
    val file: Path = if (shouldEditBundledVmOptions()) VMOptions.getPlatformOptionsFile() else VMOptions.getUserOptionsFile()
    // Every existing -Xmx line is dropped, so the file ends with exactly one, in megabytes: 2048
    // writes -Xmx2048m.
    val lines = if (Files.exists(file)) Files.readAllLines(file).filterNot { it.trim().startsWith(XMX) } else emptyList()
    file.parent?.let { Files.createDirectories(it) }
    Files.write(file, lines + "$XMX${value}m")
  }
}
