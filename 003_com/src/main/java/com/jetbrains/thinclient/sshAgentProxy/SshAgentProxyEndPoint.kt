/*
 * Answers SSH agent requests (identity listing and signing) that arrive through the rd protocol
 * model of a client session, by deciding per request whether to serve them from the local agent or
 * from an isolated agent loaded with one chosen key. On session start it registers both handlers
 * on a background scheduler, mirrors the forwarding setting into the model and subscribes a
 * listener built around the model to the settings topic. Each request passes through
 * configureConnectionWithUserNotification, which checks settings, reuses stored parameters when
 * they are still valid and otherwise blocks on a modal dialog. Failures become notifications plus
 * empty or failure results rather than exceptions. Log and message texts come from a string table
 * in the companion, decoded on first use and cached.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.state.SplitConnectionHolder
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog

import java.io.File
import java.nio.file.Files
import java.nio.file.Path

import kotlinx.coroutines.CoroutineScope

/**
 * Container for implementation of callbacks coming from otherpart.
 *
 * @param coroutineScope is a source for coroutines support
 */
class SshAgentProxyEndPoint(
  private val coroutineScope: CoroutineScope
): ClientSessionListener {

  /**
   * When the connector factory supplies a pair, its first element backs an AgentProxy and its
   * second is only traced. When it supplies nothing, the method logs, shows an information
   * notification and returns null, which callers treat as having no agent.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // Each method derives one key from its own Long constant and mixes it into every decode call
    // it makes, so a decode id and seed only work together with the key of the same method.
    val stringKey = 117964581561097L.toInt()
    val result = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if(result != null) {
      if(logger.isTraceEnabled) {
        logger.trace(decode(-990208944, -990198871, stringKey) + result.second)
      }
      return SshAgentConnectionOverProxy(AgentProxy(result.first))
    }
    val e : Throwable? = null
    if(logger.isDebugEnabled) {
      logger.debug(decode(-990208941, -990212813, stringKey), e)
    }

    // The notification is shown whatever the log level; only the debug line depends on it.
    notify(
      PlatformFrontendSplitBundle.message(decode(-990208942, 990213534, stringKey)),
      NotificationType.INFORMATION
    )
    return null
  }

  /**
   * Holds state shared by every endpoint instance: the string table, its decode cache, the logger
   * and the notification constants.
   */
  companion object {
    // per-string key selected by the first character of an encoded entry
    private val decodeKeys = intArrayOf(
      226, 252, 20, 207, 171, 247, 5, 22, 225, 185,
      29, 28, 10, 249, 126, 138, 228, 34, 121, 236,
      79, 124, 150, 123, 83, 166, 245, 205, 23, 110,
      188, 177, 135, 38, 105, 17, 170, 58, 204, 12,
      155, 197, 186, 66, 130, 6, 230, 136, 206, 18,
      88, 95, 59, 50, 43, 112, 25, 68, 57, 97,
      152, 255, 16, 64, 194, 1, 7, 73, 180, 190,
      174, 51, 128, 151, 200, 175, 218, 160, 114, 144,
      104, 240, 44, 210, 196, 54, 60, 223, 239, 192,
      168, 63, 15, 156, 84, 238, 80, 85, 147, 65,
      24, 242, 244, 77, 139, 96, 149, 116, 56, 231,
      195, 70, 222, 141, 118, 106, 122, 111, 101, 31,
      209, 137, 161, 220, 211, 246, 158, 91, 45, 189,
      237, 201, 39, 227, 133, 87, 241, 183, 169, 99,
      159, 108, 94, 8, 42, 254, 72, 131, 235, 129,
      52, 19, 184, 173, 153, 243, 93, 120, 92, 233,
      198, 251, 208, 157, 148, 179, 14, 219, 90, 62,
      40, 221, 48, 202, 127, 13, 115, 35, 234, 61,
      76, 4, 11, 49, 67, 182, 81, 26, 103, 187,
      55, 37, 134, 3, 215, 119, 154, 216, 250, 217,
      162, 164, 109, 248, 203, 71, 213, 145, 30, 163,
      36, 224, 125, 107, 89, 212, 98, 2, 199, 191,
      100, 47, 176, 178, 146, 78, 140, 86, 21, 214,
      181, 75, 69, 253, 0, 27, 32, 74, 229, 142,
      82, 102, 143, 193, 41, 53, 46, 9, 113, 33,
      172, 132, 167, 232, 165, 117
    )

    /**
     * Raw entries indexed by slot, filled once by the init block.
     */
    private val encodedStrings: Array<String?>
    /**
     * Same size as encodedStrings; a slot stays null until decode first asks for it.
     */
    private val decodedStrings: Array<String?>

    /**
     * Kotlin runs companion initializers in source order, so this block must stay above
     * notificationGroupId and unknownError, whose initializers call decode and need both arrays.
     */
    init {
      // the string table is stored as two blobs of length-prefixed chunks
      val chunkMasks = intArrayOf(55, 108, 63, 99, 86, 67, 89)
      // The table holds 43 entries, so every slot that decode computes must fall below 43.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // Only the first chunk of each blob has a fixed length of 14; later lengths come from the
      // character that follows each chunk, and the position++ at the loop top skips that length
      // character.
      var chunkLength = 14
      var position = -1
      var xorKey = 86
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask is picked by index modulo 7, so the seven chunkMasks repeat along the chunk,
          // each combined with the blob's own xorKey.
          chars[index] = (chars[index].code xor (xorKey xor chunkMasks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        // Interned so equal entries share one String instance.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // After the first blob is used up the loop switches once to the second, with its own
        // xorKey and a fresh chunk length of 14; after the second it stops.
        if (secondBlob) {
          break
        }
        secondBlob = true
        blob = ""
        blobLength = blob.length
        chunkLength = 14
        position = -1
        xorKey = 94
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(43)
    }

    private val notificationGroupId = decode(-2044047598, -2044063947, 64070278066275L.toInt())
    private val unknownError = decode(-2044047599, 2044064637, 64070278066275L.toInt())

    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // decodes an entry of the string table once and caches the result
    private fun decode(id: Int, seed: Int, methodKey: Int): String {
      val slot = (id xor methodKey xor 0x7f58) and 0xffff
      // Decoding happens once per slot; later calls return the cached string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = decodeKeys[chars[0].code and 0xff]
        val mixed = seed xor methodKey
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Built on first use by a SpecifiedKey request and reused for every later one, which is why
   * createConnectionFromParams clears its keys before adding one.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askpass: IsolatedSshAgentConnector.SshAskPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askpass) { MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile() }
  }


  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Handlers run on this scheduler rather than the caller's thread, which matters because
    // resolving a connection can block in invokeAndWait until the user closes the dialog.
    val scheduler = createBackgroundScheduler(lifetime, this::class.java.name)
    val model: SshAgentProxyModel = session.protocol.sshAgentProxyModel
    initCallbacks(model, scheduler)

    // Only the current value is copied here; later changes reach the model through the subscribed
    // listener.
    model.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)

    // The nested disposable ends the subscription together with the session lifetime.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(model))
  }

  private fun initCallbacks(model: SshAgentProxyModel, scheduler: IScheduler) {
    // Both handlers follow one shape: resolve a connection, possibly prompting, run the operation,
    // and turn any Throwable into a warning, a log entry and a neutral result, so the other side
    // always gets a completed task.
    model.requestIdentities.set(null, scheduler) { _, arg: RequestIdentitiesArg ->
      val stringKey = 11594451888903L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decode(-1959799742, 1959811980, stringKey))
      }
      // The decoded operation label is used only in the debug message written when the user
      // declines.
      val connection = configureConnectionWithUserNotification(decode(-1959799743, 1959796882, stringKey), arg.requesterProcess)

      if (connection != null) {
        return@set try {
          RdTask.fromResult(connection.requestIdentities(arg))
        }
        catch (e: Throwable) {
          // A null exception message falls back to a decoded default text.
          notify(PlatformFrontendSplitBundle.message(decode(-1959799744, -1959820835, stringKey), e.message ?: decode(-1959799731, -1959808001, stringKey)), NotificationType.WARNING)
          logger.warn(decode(-1959799681, -1959789323, stringKey), e)
          // The same empty list as for a missing connection, so the other side cannot tell a
          // failure from having no identities.
          RdTask.fromResult(emptyList())
        }
      }
      else {
        return@set RdTask.fromResult(emptyList())
      }
    }

    model.signRequest.set(null, scheduler) { _, arg: SignRequestArg ->
      val stringKey = 15751376352131L.toInt()
      if (logger.isTraceEnabled) {
        // The whole argument is appended to the trace line.
        logger.trace(decode(1731284216, -1731275197, stringKey) + arg)
      }
      val connection = configureConnectionWithUserNotification(decode(1731284223, -1731267923, stringKey), arg.requesterProcess)

      if (connection != null) {
        return@set try {
          val signed = connection.sign(arg)
          if (logger.isTraceEnabled) {
            logger.trace(decode(1731284222, 1731296889, stringKey))
          }
          RdTask.fromResult(signed)
        }
        catch (e: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decode(1731284221, 1731264608, stringKey), e.message ?: decode(1731284169, 1731275643, stringKey)), NotificationType.WARNING)
          logger.warn(decode(1731284220, 1731277677, stringKey), e)
          // A FailureSignRequestResult is returned instead of an exception, as in the branch
          // without a connection.
          RdTask.fromResult(FailureSignRequestResult())
        }
      } else {
        return@set RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Checks run in this order: forwarding disabled returns null without asking, stored parameters
   * that pass validation give a connection without a dialog, and only otherwise is the user asked.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    val stringKey = 33806476889712L.toInt()
    val sshAgentForwardingSettingsInstance = SshAgentForwardingSettings.getInstance()
    if (!sshAgentForwardingSettingsInstance.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decode(789295407, -789313986, stringKey))
      }
      return null
    }
    // Missing credentials are only traced; the method continues.
    if (SplitConnectionHolder.INSTANCE.connection().credentials() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decode(789295392, -789300431, stringKey))
      }
    }

    // The last accepted dialog state prefills the dialog, or a default state when there is none.
    val state = sshAgentForwardingSettingsInstance.lastDialogAuthState ?: AuthDialogState()
    val connectionParams = sshAgentForwardingSettingsInstance.connectionParams
    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      if (logger.isTraceEnabled) {
        logger.trace(decode(789295393, 789303942, stringKey) + connectionParams)
      }
      return createConnectionFromParams(connectionParams)
    }

    if (logger.isTraceEnabled) {
      logger.trace(decode(789295394, -789295131, stringKey))
    }
    var accepted = false
    // invokeAndWait blocks this background thread until the dialog closes; the result leaves the
    // lambda through the captured var, and only an exit code of 0 counts as acceptance.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, state, requesterProcess)
      accepted = dialog.show() == 0

      if (accepted) {
        // Dialog fields are copied into state only on acceptance, so cancelling leaves it
        // unchanged.
        dialog.applyChangesToState()
      }
    }
    if (accepted) {
      sshAgentForwardingSettingsInstance.lastDialogAuthState = state
      // AllowForSession stores the chosen parameters as the session's parameters;
      // AllowForThisRequest stores nothing beyond the dialog state and only traces.
      when (state.accessType) {
        ProvideAccessType.AllowForSession -> {
          sshAgentForwardingSettingsInstance.currentSessionParams = state.connectionParams
        }

        ProvideAccessType.AllowForThisRequest -> {
          if (logger.isTraceEnabled) {
            logger.trace(decode(789295396, 789289766, stringKey))
          }
        }
      }
      return createConnectionFromParams(state.connectionParams)
    }
    else {
      if (logger.isDebugEnabled) {
        logger.debug(operationComment + decode(789295395, -789288221, stringKey), null)
      }
      return null
    }
  }

  /**
   * Either branch logs a warning, shows an information notification and returns null on any
   * Throwable.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 78891529368438L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.SpecifiedKey -> {
        try {
          val connector = getIsolatedAgentConnector
          // The lazily built connector is shared between requests, so clearing first leaves
          // exactly the key from resolvedKeyPath loaded.
          connector.clearKeys()
          connector.addSshKey(File(connectionParams.resolvedKeyPath))

          SshAgentConnectionOverProxy(AgentProxy(connector))
        } catch (e: Throwable) {
          logger.warn(decode(1570049086, -1570065462, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(decode(1570049087, 1570048039, stringKey), e.message ?: decode(1570049084, 1570073486, stringKey)), NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.LocalAgent -> {
        try {
          // This can also return null without throwing when no agent is available.
          getSshAgentConnection()
        } catch (e: Throwable) {
          logger.warn(decode(1570049059, -1570070915, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(decode(1570049056, 1570055639, stringKey), e.message ?: decode(1570049057, -1570048051, stringKey)), NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * Every notification uses the decoded group id and a decoded bundle title; passing null to
   * notify shows it without a project.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val stringKey = 135741566116396L.toInt()
    val notification = Notification(decode(-875291289, 875268305, stringKey), PlatformFrontendSplitBundle.message(decode(-875291296, 875291476, stringKey)), message, notificationType)
    notification.notify(null)
  }

  /**
   * Any type other than SpecifiedKey is valid at once. SpecifiedKey needs a key path, either
   * filePath (whitespace-only counts as absent through nullize(true)) or autodetectedKeyPath, and
   * a file there; a filePath of spaces with no autodetected path returns false.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 96975151744632L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decode(-914835147, 914843593, stringKey) + connectionParams)
    }
    if (connectionParams.forwardingType != ForwardingType.SpecifiedKey) {
      if (logger.isTraceEnabled) {
        logger.trace(decode(-914835143, -914822360, stringKey))
      }
      return true
    }
    val key = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
    if (key.isNullOrBlank()) {
      if (logger.isTraceEnabled) {
        logger.trace(decode(-914835146, -914845228, stringKey) + connectionParams)
      }
      return false
    }
    val keyPath = Path.of(key)
    // notExists is true only when absence is confirmed, so a path whose existence cannot be
    // determined passes.
    if (Files.notExists(keyPath)) {
      if (logger.isTraceEnabled) {
        logger.trace(decode(-914835144, 914819504, stringKey) + key)
      }
      return false
    }
    if (logger.isTraceEnabled) {
      logger.trace(decode(-914835143, -914822360, stringKey))
    }
    return true
  }
}
