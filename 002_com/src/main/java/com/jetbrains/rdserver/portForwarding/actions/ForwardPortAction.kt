package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.portForwarding.persist.ForwardedPortInfo
import com.jetbrains.rdserver.portForwarding.persist.PortForwardingPersistentManager

/** Forwards the port of a suggestion (it is kept as a forwarded port). */
object ForwardPortAction {
  /**
   * Direct ports only; a reverse-forwarded port with the same number does not count.
   */
  fun isPortForwarded(port: Int): Boolean = PortForwardingPersistentManager.getInstance().state.directPorts.any { it.hostPort == port }

  /** Forwards the suggested port; returns the port, or null if it was forwarded already. */
  fun forwardPortForSuggestion(suggestion: Suggestion, project: Project): Int? {
    val port = suggestion.suggestedHostPort
    // Forwarding twice returns null and leaves the saved entry as it was.
    if (isPortForwarded(port)) return null
    // Same number on both sides, named after the project.
    PortForwardingPersistentManager.getInstance().saveDirectPort(ForwardedPortInfo(port, port, project.name))
    return port
  }
}
