package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A connector to an SSH agent of the IDE's own that holds only the key files added to it, started from the agent
 * binaries in [agentDirectory], with passphrases asked through [askPass]. No such agent runs in this process: the
 * connector is not available and answers no query.
 */
internal class IsolatedSshAgentConnector private constructor(
  private val askPass: SshAskPassSupport,
  private val agentDirectory: () -> File,
) : Connector {
  /**
   * The list is copy-on-write, so the failure message can list the keys while keys are added or
   * cleared.
   */
  private val keys = CopyOnWriteArrayList<File>()

  /** How the agent asks the user for a key's passphrase. */
  interface SshAskPassSupport

  fun clearKeys() {
    keys.clear()
  }

  fun addSshKey(key: File) {
    keys.add(key)
  }

  override fun getName(): String = "isolated-ssh-agent"

  /**
   * This reports unavailable in every case.
   */
  override fun isAvailable(): Boolean = false

  override fun query(buffer: Buffer) {
    // Every query throws AgentProxyException. The message names the directory looked in and the
    // key files added so far.
    throw AgentProxyException("no isolated SSH agent runs (binaries looked for in ${agentDirectory()}); keys: $keys")
  }

  companion object {
    /** Asks for passphrases through the IDE's dialogs. */
    fun createIdeaAskPassSupport(): SshAskPassSupport = object : SshAskPassSupport {}

    /**
     * The directory supplier is called only when a query builds its message.
     */
    fun createConnector(askPass: SshAskPassSupport, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, agentDirectory)
  }
}
