package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** How to reach the client's SSH keys: the forwarding type and, for a key file, the path typed or the one found. */
data class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var filePath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  /** The key file to use: the typed path, else the one found. */
  val resolvedKeyPath: String?
    get() = filePath.nullize(true) ?: autodetectedKeyPath
}
