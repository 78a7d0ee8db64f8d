package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.ServerPort
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Path
import java.util.UUID

/**
 * The unattended (remote-development) host: listens for clients on a port and gives the link they connect with.
 * The client protocol on that socket is not part of this project: the socket only shows the host is reachable.
 */
class UnattendedModeManagerImpl {
  /** Where the host listens (address and port) and the link that reaches it. */
  class ConnectionDetails(val address: Pair<InetAddress, Int>, val link: String)

  @Volatile
  var isUnattendedMode: Boolean = false

  @Volatile
  private var details: ConnectionDetails? = null
  private var socket: ServerSocket? = null
  private val openProjects = LinkedHashMap<Path, Project>()

  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: ServerPort): ConnectionDetails {
    // Later calls return the first details whatever address and port they pass, so the host binds
    // only once.
    details?.let { return it }
    val bound = port.bind(address)
    socket = bound
    val host = bound.inetAddress
    val link = "tcp://${if (host.isAnyLocalAddress) InetAddress.getLoopbackAddress().hostAddress else host.hostAddress}:${bound.localPort}#jt=${UUID.randomUUID()}"
    return ConnectionDetails(host to bound.localPort, link).also { details = it }
  }

  fun remoteDevDirectLink(): String? = details?.link

  /** Opens the project at [path], or gives it if it is open already. */
  @Synchronized
  fun openProject(path: String): Project = openProjects.getOrPut(Path.of(path)) { ProjectImpl(Path.of(path)) }

  companion object {
    /** The link that launched the host for a project, kept as the project's user data. */
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("unattended.host.project.link")

    /** Whether the host trusts every project it opens (set by the launcher). */
    @JvmStatic
    val shouldTrustAllProjects: Boolean get() = java.lang.Boolean.getBoolean("rdserver.trust.all.projects")

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = service()

    /** "true"/"1" is true, "false"/"0" is false, anything else (or nothing) is no answer. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
