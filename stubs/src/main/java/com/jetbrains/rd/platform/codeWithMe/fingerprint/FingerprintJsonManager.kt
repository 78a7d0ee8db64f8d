// Stand-in for the host's store of certificate fingerprints (a JSON file in the config folder; none are stored here).
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

class FingerprintJsonManager {
  data class FingerprintDescription(val fingerprint: String, val description: String?)

  fun getProjectFingerprintFilePath(): Path = PathManager.getConfigDir().resolve("fingerprints.json")

  fun getFingerprints(path: Path, createIfMissing: Boolean): List<FingerprintDescription> = emptyList()
}
