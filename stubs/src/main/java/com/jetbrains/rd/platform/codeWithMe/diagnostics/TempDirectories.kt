// Stand-in for the host's removal of a temporary file or folder with everything in it.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Path

fun Path.deleteTempDirectory() {
  toFile().deleteRecursively()
}
