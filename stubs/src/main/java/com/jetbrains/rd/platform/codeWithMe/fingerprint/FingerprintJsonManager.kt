// Stand-in for the host's store of certificate fingerprints (a JSON file in the config folder; none are stored here).
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

class FingerprintJsonManager {
  data class FingerprintDescription(val fingerprint: String, val description: String?)

  fun getProjectFingerprintFilePath(): Path = PathManager.getConfigDir().resolve("fingerprints.json")

  /**
   * Ignores both arguments here; the host's reads its JSON file.
   */
  fun getFingerprints(path: Path, createIfMissing: Boolean): List<FingerprintDescription> = emptyList()

  /** Writes the fingerprint of a client's session beside the project fingerprints (one line: host and fingerprint). */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val path = getProjectFingerprintFilePath().resolveSibling("session-fingerprint.txt")
    java.nio.file.Files.createDirectories(path.parent)
    java.nio.file.Files.writeString(path, fingerprint.host + " " + fingerprint.fingerprint)
  }
}
