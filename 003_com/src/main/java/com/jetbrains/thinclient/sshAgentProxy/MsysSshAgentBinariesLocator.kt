package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

/** Where the IDE keeps the SSH agent binaries it runs on Windows. */
internal object MsysSshAgentBinariesLocator {
  /**
   * This is a getter, so the path is rebuilt from the IDE home on each read.
   */
  val msysSshAgentDirectory: Path
    get() = Path.of(PathManager.getHomePath(), "bin", "msys")
}
