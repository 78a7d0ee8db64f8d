package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

/** Checks the folder the host runs from before it starts. */
internal object CustomInstallPathHelper {
  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    // check throws IllegalStateException with this text when the home path is missing or is not a
    // folder.
    check(Files.isDirectory(home)) { "The host's home folder $home does not exist" }
  }
}
