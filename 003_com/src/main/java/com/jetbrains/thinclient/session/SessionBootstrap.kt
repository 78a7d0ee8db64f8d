/*
 * Bootstraps a thin-client session for a connection and then runs a caller-supplied coroutine
 * until it is cancelled. connectAndRun decides whether a session is needed. runSession builds the
 * client application, plugin descriptors and bridge through methods looked up at run time in
 * StringTable, opens the session under a lifetime, and resets it when that lifetime ends. The
 * session factory picks between two session kinds and wires in callbacks that publish licensing
 * data to the host and may force a disconnect, both through the unattended host control model. Log
 * prefixes come from a small string table that the object's initializer fills once and that
 * decryptString decodes lazily.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.N.D.N
import com.intellij.ide.N.N.R
import com.intellij.ide.N.N.W
import com.intellij.ide.N.N.g
import com.intellij.ide.N.N.m
import com.intellij.ide.coroutines.ClientApplication
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.A.C
import com.intellij.platform.split.connection.A.H
import com.intellij.platform.split.connection.A.M
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.StringTable
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.connection.CertificateUtils
import com.jetbrains.thinclient.session.MissingProductException
import com.jetbrains.thinclient.ui.DisconnectHelper

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Holds no per-connection state besides the shared string tables; every connection-specific value
 * is passed through parameters.
 */
object SessionBootstrap {
  // xor keys applied to the characters of each stored string, by position
  private val chunkKeys = intArrayOf(30, 63, 54, 40, 111, 82, 64)

  // start offset for decryption, chosen by the first character of a stored string
  private val shiftTable = intArrayOf(
    230, 161, 47, 63, 160, 188, 108, 193, 196, 195,
    240, 241, 169, 117, 202, 42, 168, 5, 140, 220,
    152, 178, 39, 50, 121, 101, 41, 59, 130, 211,
    113, 187, 209, 186, 197, 149, 103, 165, 239, 21,
    158, 184, 247, 9, 214, 15, 212, 148, 143, 26,
    250, 216, 76, 104, 77, 128, 43, 191, 217, 78,
    32, 172, 227, 221, 234, 67, 126, 207, 176, 228,
    2, 120, 91, 206, 58, 115, 154, 86, 219, 249,
    17, 132, 156, 163, 18, 30, 97, 80, 8, 36,
    60, 146, 201, 205, 171, 252, 94, 122, 190, 114,
    72, 29, 198, 109, 164, 20, 135, 96, 54, 87,
    155, 170, 81, 37, 210, 200, 182, 35, 11, 251,
    111, 16, 183, 46, 215, 144, 25, 185, 253, 194,
    73, 236, 118, 19, 134, 177, 75, 44, 27, 229,
    125, 157, 100, 57, 71, 56, 82, 10, 74, 162,
    166, 69, 141, 138, 218, 192, 244, 14, 226, 233,
    242, 99, 175, 180, 89, 127, 150, 3, 4, 243,
    52, 142, 112, 45, 48, 105, 64, 83, 248, 53,
    129, 179, 145, 213, 208, 151, 85, 123, 55, 31,
    106, 116, 189, 79, 225, 232, 12, 133, 254, 147,
    246, 61, 223, 131, 173, 231, 0, 65, 222, 90,
    102, 62, 98, 66, 245, 255, 40, 28, 68, 24,
    13, 137, 174, 22, 124, 70, 153, 34, 203, 33,
    84, 159, 49, 88, 7, 92, 199, 107, 224, 139,
    238, 235, 237, 6, 93, 119, 167, 1, 181, 95,
    136, 51, 110, 38, 23, 204,
  )

  /**
   * Raw strings in the order the initializer read them; decryptString indexes this array by slot.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Lazily filled cache with the same slots as encryptedStrings; a null entry means that slot has
   * not been decoded yet.
   */
  private val decryptedStrings: Array<String?>

  // Reads the length-prefixed string chunks of both parts into the string table
  init {
    // Twelve slots, matching decryptedStrings, so both parts together must yield no more chunks
    // than this.
    val strings = arrayOfNulls<String>(12)
    var count = 0
    var data = ""
    var length = data.length
    // Length of the first chunk of the first part; every later length is read from the character
    // that follows a chunk.
    var chunkLength = '/'.code
    // Starts at -1 because the loop increments before reading, so the first chunk starts at 0 and
    // each later increment steps past the length character.
    var offset = -1
    var salt = 32
    var lastPart = false
    while (true) {
      offset++
      val chunk = data.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        // Each character is XORed with the part's salt combined with a key chosen by its position
        // modulo 7, so positions 0 and 7 share a key.
        chunk[index] = (chunk[index].code xor (salt xor chunkKeys[index % 7])).toChar()
        index++
      } while (index < chunk.size)
      strings[count++] = String(chunk).intern()
      offset += chunkLength
      // While characters remain, the character right after the chunk gives the next chunk's length
      // and the loop continues.
      if (offset < length) {
        chunkLength = data[offset].code
        continue
      }
      // Once the second part is exhausted the loop ends; after the first part it resets the cursor
      // and switches to the second part with its own salt and first length.
      if (lastPart) break
      data = ""
      length = data.length
      chunkLength = '\u000b'.code
      offset = -1
      salt = 14
      lastPart = true
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(12)
  }

  private val logger = logger<SessionBootstrap>()

  /**
   * Runs [action] for the given connection, first setting up a client session when the connection's server asks for one.
   * Never returns normally.
   */
  suspend fun connectAndRun(connection: ClientConnection, action: suspend CoroutineScope.() -> Unit): Nothing {
    // When this check passes, runSession takes over and, being declared Nothing, never falls
    // through to the plain path below.
    if (connection.authServer.N()) {
      runSession(connection, action)
    }

    // Without a session, action runs in a child scope and the call then suspends until cancelled,
    // so this path also ends only by throwing.
    coroutineScope {
      action()
      awaitCancellation()
    }
  }

  private suspend fun runSession(connection: ClientConnection, action: suspend CoroutineScope.() -> Unit): Nothing {
    val lookupKey = 46873246623069L
    val descriptorKey = lookupKey xor 0x2ce76e594f20L
    val bridgeKey = lookupKey xor 0x1cb9c61dd0fcL
    val unattendedProfile = connection.authServer
    val product = connection.product

    // the targets of these calls are looked up reflectively by numeric ids
    val descriptorArgs = StringTable.packArgs(product.p(), descriptorKey)
    val descriptorMethod = StringTable.resolveMethod(-2205008618559480674L, lookupKey)
    val clientApp = try {
      // A null result means no client application exists for the product, and the bootstrap ends
      // with MissingProductException.
      descriptorMethod.invoke(null, *descriptorArgs) as ClientApplication?
    }
    catch (ex: InvocationTargetException) {
      // Rethrowing the target exception hands callers the callee's own exception instead of the
      // reflection wrapper; every reflective call in this object does the same.
      throw ex.targetException
    } ?: throw MissingProductException(product)

    val id = connection.clientId
    val plugins = createPlugins(id, product)

    val bridgeArgs = StringTable.packArgs(bridgeKey)
    val bridgeMethod = StringTable.resolveMethod(-2204152919345361222L, lookupKey)
    val clientBridge = try {
      bridgeMethod.invoke(null, *bridgeArgs) as m
    }
    catch (ex: InvocationTargetException) {
      throw ex.targetException
    }
    // Read before the session opens, so resetSession receives the same value that openSession
    // stores under key.
    val sharedState = connection.authServer.n()
    @Suppress("UNCHECKED_CAST")
    val key = StringTable.resolveField(-2204187595102858792L, lookupKey).get(null) as Key<String>

    val sessionLifetimeDefinition = LifetimeDefinition()
    try {
      // openSession runs at once on the live lifetime, and resetSession is registered to run when
      // that lifetime terminates; an exception from opening propagates out of runSession.
      val session = sessionLifetimeDefinition.lifetime.bracketOrThrow(
        { openSession(key, connection, clientBridge, unattendedProfile, id, product, clientApp, plugins) },
        {
          resetSession(
            clientBridge, sharedState, key) })
      val callerContext = coroutineContext
      // Switching to Dispatchers.IO and straight back to the captured caller context means action
      // itself runs with the caller's dispatcher and context elements.
      withContext(Dispatchers.IO) {
        withContext(callerContext) {
          action()
        }
      }
      // Keeps the session open until the caller's coroutine is cancelled.
      awaitCancellation()
    }
    finally {
      // Terminating here, on cancellation or on an exception from action, runs the registered
      // resetSession.
      sessionLifetimeDefinition.terminate()
    }
  }

  private fun publishLicensing(id: IProtocol, project: Project, licensingFacade: LicensingFacade) {
    val lookupKey = 119776430930062L
    val or = id.codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val jsonArgs = StringTable.packNoArgs()
    val jsonMethod = StringTable.resolveMethod(4373604551524925034L, lookupKey)
    val string = try {
      // The facade's JSON form comes from a no-argument method found at run time and is pushed to
      // the host as licensingFacadeJson; the project argument is not consulted.
      jsonMethod.invoke(licensingFacade, *jsonArgs) as String
    }
    catch (ex: InvocationTargetException) {
      throw ex.targetException
    }
    or.set(string)
  }

  private fun createSession(
    id: IProtocol,
    product: H,
    clientApp: ClientApplication,
    plugins: List<N>,
    flsUrl: String,
  ): W {
    val lookupKey = 110533887707430L
    val flagKey = lookupKey xor 0x282ce937f04eL
    val registryKey = lookupKey xor 0x4ff183787508L
    val bridgeKey = lookupKey xor 0x40cb44fc89L
    val configDir = PathManager.getOriginalConfigDir().toFile()
    // The default project is wrapped in an already completed future, so consumers get it without
    // waiting.
    val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

    // the session type depends on whether the product lists the plugin named by the looked-up value
    if (product.A().isNotEmpty() && product.A().firstOrNull { plugin ->
        val pluginValue = plugin.M()
        // The flag value is resolved again for each plugin checked, and checking stops at the
        // first match because firstOrNull short-circuits.
        val flagHolder = StringTable.resolveField(-3666886794499875476L, lookupKey).get(null)
        val flagArgs = StringTable.packArgs(flagKey)
        val flagMethod = StringTable.resolveMethod(-3987604963011810294L, lookupKey)
        val flagValue = try {
          flagMethod.invoke(flagHolder, *flagArgs) as String
        }
        catch (ex: InvocationTargetException) {
          throw ex.targetException
        }
        pluginValue == flagValue
      } != null) {
      // Chosen when some listed plugin matches the flag value; this kind receives registryKey in
      // place of the product's plugin list.
      return g(
        registryKey,
        clientApp,
        product.o(),
        product.N(),
        plugins,
        flsUrl,
        defaultProject,
        { project, disconnect ->
          disconnectIfNeeded(id, project, disconnect)
        },
        { project, licensing ->
          publishLicensing(id, project, licensing)
        },
        configDir
      )
    }
    // Fallback when the plugin list is empty or no plugin matches; it receives the product's
    // plugin list and bridgeKey.
    return R(
      clientApp,
      product.A(),
      product.o(),
      product.N(),
      product.M(),
      plugins,
      flsUrl,
      bridgeKey,
      defaultProject,
      { project, disconnect ->
        disconnectIfNeeded(id, project, disconnect)
      },
      { project, licensing ->
        publishLicensing(id, project, licensing)
      },
      configDir
    )
  }

  private fun createPlugins(id: IProtocol, productInfo: H): List<N> {
    val lookupKey = 7613651475995L
    // Each product plugin maps to one descriptor in the same order, so an empty plugin list gives
    // an empty result.
    val result = productInfo.A().map { plugin ->
      logger.debug { decryptString(-1325510910 + -(-14347).toChar().code, 1325510910 + 29436, lookupKey.toInt()) + plugin.N() }

      val pluginId = PluginId.getId(plugin.A())
      // The Producer is evaluated only when the descriptor asks for it, and each call blocks the
      // calling thread on a round trip to the host.
      val entryArgs = StringTable.packArgs(plugin.N(), pluginId, plugin.M(), plugin.A(), plugin.N(), plugin.N(),
                          Producer { isPluginEnabled(id, pluginId) })
      val entryMethod = StringTable.resolveMethod(-2729060772906404264L, lookupKey)
      try {
        entryMethod.invoke(null, *entryArgs) as N
      }
      catch (ex: InvocationTargetException) {
        throw ex.targetException
      }
    }

    // Logs the descriptor count; as with the per-plugin message, the prefix is decoded only when
    // debug logging is enabled, because the lambda runs only then.
    logger.debug { decryptString(-1325510910 + -(-14346).toChar().code, 1325510910 + 32221, lookupKey.toInt()) + result.size }

    return result
  }

  private fun openSession(
    key: Key<String>,
    connection: ClientConnection,
    clientBridge: m,
    unattendedProfile: C,
    id: IProtocol,
    product: H,
    clientApp: ClientApplication,
    plugins: List<N>,
  ): W {
    val lookupKey = 67007932782260L
    val sessionKey = lookupKey xor 0x74c3c4a8e2a4L
    logger.debug { decryptString(-2146926600 + -(-4014).toChar().code, -2146926600 + -(-22407).toChar().code, lookupKey.toInt()) }

    // Stores the connection's shared value in application user data under key before the session
    // exists; resetSession removes it again.
    application.putUserData(key, connection.authServer.n())
    val sharedState = unattendedProfile.n()

    // the URL handed to the factory is not used; the one from the connection's certificate is
    val sessionArgs = StringTable.packArgs(sharedState, Function<String, W> { _ ->
      val certificateKey = 2982104256363L
      val certificate = connection.certificate
      val identifier = M.N.A()
      val oidArgs = StringTable.packNoArgs()
      // The OID that selects the certificate extension comes from a no-argument method on M.N.A(),
      // so this lookup repeats each time the factory is invoked.
      val oidMethod = StringTable.resolveMethod(-3796390586280983202L, certificateKey)
      val oid = try {
        oidMethod.invoke(identifier, *oidArgs) as String
      }
      catch (ex: InvocationTargetException) {
        throw ex.targetException
      }
      // The extension value becomes flsUrl for createSession.
      createSession(
        id,
        product,
        clientApp,
        plugins,
        CertificateUtils.extensionValue(certificate, oid)
      )
    }, sessionKey)
    val sessionMethod = StringTable.resolveMethod(-3274144980927500095L, lookupKey)
    return try {
      // The bridge method receives the shared value, the factory and sessionKey, and the W it
      // returns is the session that runSession keeps for the lifetime.
      sessionMethod.invoke(clientBridge, *sessionArgs) as W
    }
    catch (ex: InvocationTargetException) {
      throw ex.targetException
    }
  }

  private fun resetSession(
    clientBridge: m,
    sharedState: String,
    key: Key<String>,
  ) {
    val lookupKey = 48340428876993L
    val resetArgs = StringTable.packArgs(sharedState, lookupKey xor 0x47ce54e08015L)
    val resetMethod = StringTable.resolveMethod(7565240025006628368L, lookupKey)
    try {
      resetMethod.invoke(clientBridge, *resetArgs)
    }
    catch (ex: InvocationTargetException) {
      throw ex.targetException
    }

    // Runs after the reset call returns, undoing the putUserData done in openSession.
    application.removeUserData(key)
  }

  private fun disconnectIfNeeded(id: IProtocol, project: Project, projectOpened: Boolean) {
    // A closed project disconnects at once; an opened one disconnects only when the host reports
    // false. For example, projectOpened=true with a host answer of false gives
    // isProjectOpened=false and a forced disconnect.
    var isProjectOpened = projectOpened
    if (isProjectOpened) {
       // Blocks the calling thread until the host replies.
       isProjectOpened = runBlockingCancellable {
        isPluginEnabledAsync(id, null)
      }
    }

    if (!isProjectOpened) {
      DisconnectHelper.forceDisconnect()
    }
  }

  private fun isPluginEnabled(id: IProtocol, pluginId: PluginId): Boolean {
    // Bridges the synchronous Producer callback to the suspending host call.
    return runBlockingCancellable {
      isPluginEnabledAsync(id, pluginId)
    }
  }

  private suspend fun isPluginEnabledAsync(id: IProtocol, pluginId: PluginId?): Boolean {
    val model = id.codeWithMeUnattendedHostControlModel

    // The request carries only Unit, so pluginId never reaches the host and every caller gets the
    // same answer for the same host state; startSuspendingNotNull suspends until the reply
    // arrives.
    return model.isPluginEnabled.startSuspendingNotNull(Unit)
  }

  // Decrypts the table string selected by index and key, caching the result
  private fun decryptString(index: Int, salt: Int, key: Int): String {
    // Only the low 16 bits of the combined value select the slot.
    val slot = (index xor key xor 0x5914) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first stored character, masked to a byte, picks the start offset from shiftTable.
      val shift = shiftTable[chars[0].code and 0xff]
      val mixed = salt xor key
      // Even positions start from the low byte of salt xor key and odd positions from the next
      // byte, each minus the offset and wrapped into 0..255. For example, a low byte of 10 with
      // offset 30 gives -20, which wraps to 236.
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
          // After each character is decoded, its key is rotated right by 3 within 8 bits and mixed
          // with that character, so each character depends on all earlier ones of its parity. For
          // example, key 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls for this slot skip decoding and return the same
      // instance.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
