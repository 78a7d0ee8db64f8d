/*
 * Sets up the remote-development host's unattended mode: deciding the new-UI override before
 * startup, running initial configuration, parsing host and port arguments, and starting the server
 * under a tracing span. premain must run before start, because it sets needsToStoreNewUiInStart,
 * which start reads to decide whether to persist the override on the EDT. Text for log messages,
 * option names and reflected calls comes from decodeString, which reads encodedStrings (filled
 * once at object initialization by unpackEncodedStrings) and caches each result in decodedStrings.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.StringTable
import com.jetbrains.rdserver.ports.FixedServerPort
import com.jetbrains.rdserver.ports.ServerPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException

internal object UnattendedStarterUtil {
  // Substitution table of the string decoder
  private val byteSubstitution = intArrayOf(
    101, 173, 120, 247, 115, 6, 97, 188, 9, 121,
    77, 156, 83, 237, 220, 233, 174, 37, 239, 161,
    40, 12, 182, 223, 63, 147, 113, 82, 100, 228,
    24, 143, 170, 31, 58, 185, 87, 99, 207, 191,
    236, 76, 150, 125, 178, 25, 111, 85, 254, 133,
    49, 171, 8, 71, 211, 167, 45, 240, 157, 190,
    177, 218, 250, 142, 253, 104, 68, 26, 27, 11,
    52, 216, 226, 54, 146, 84, 127, 46, 30, 33,
    189, 64, 215, 117, 219, 192, 138, 10, 38, 67,
    15, 102, 230, 126, 107, 145, 135, 7, 78, 251,
    73, 72, 80, 248, 14, 160, 181, 123, 206, 134,
    29, 90, 212, 61, 186, 232, 229, 17, 109, 62,
    227, 44, 242, 122, 39, 55, 196, 65, 154, 21,
    89, 165, 234, 35, 2, 244, 114, 169, 81, 4,
    75, 144, 140, 249, 245, 119, 57, 235, 137, 179,
    183, 195, 91, 20, 19, 110, 13, 175, 201, 36,
    28, 86, 136, 23, 193, 88, 94, 217, 197, 50,
    18, 203, 149, 132, 184, 59, 176, 198, 200, 22,
    51, 172, 159, 162, 128, 214, 255, 70, 208, 42,
    95, 199, 3, 158, 210, 205, 187, 222, 0, 225,
    202, 79, 155, 241, 103, 47, 164, 213, 96, 141,
    151, 56, 129, 124, 152, 131, 106, 48, 153, 16,
    41, 1, 163, 108, 5, 34, 221, 74, 92, 204,
    180, 224, 53, 69, 252, 194, 66, 43, 246, 231,
    148, 32, 118, 168, 93, 116, 139, 60, 166, 105,
    209, 130, 98, 112, 238, 243
  )

  /**
   * Filled once when the object is initialized; decodeString only reads it and never writes to it.
   */
  private val encodedStrings: Array<String?> = unpackEncodedStrings()

  /**
   * Entries are filled lazily by decodeString and never cleared, so each entry is decoded at most
   * once.
   */
  private val decodedStrings = arrayOfNulls<String>(32)

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Set only by premain and read only by start, so calling start without an earlier premain never
   * persists the override.
   */
  private var needsToStoreNewUiInStart = false

  internal fun premain() {
    val key = 61451292835794L
    val newUiArgs = StringTable.packArgs(decodeString(-1099284090 + 36518, -1099284090 + 46539, key.toInt()))
    val newUiLookup = StringTable.resolveMethod(-201232832673931704L, key)
    // The method is called reflectively, so any failure inside it arrives wrapped in
    // InvocationTargetException; rethrowing targetException surfaces the real cause.
    val newUiSetting = try {
      newUiLookup.invoke(null, *newUiArgs) as String?
    }
    catch (ex: InvocationTargetException) {
      throw ex.targetException
    }

    // A null result means no usable value was given, which leads to the config-file check below.
    val isNewUiShouldBeUsedForThisRemDevSession = UnattendedModeManagerImpl.toBooleanWithNumerics(newUiSetting)
    var newUiValue = isNewUiShouldBeUsedForThisRemDevSession
    if (isNewUiShouldBeUsedForThisRemDevSession != null) {
      logger.info(decodeString(-1099284090 + 36519, -1099284090 + 23926, key.toInt()) + isNewUiShouldBeUsedForThisRemDevSession +
                  decodeString(-1099284090 + 36520, 1099284090 - 35803, key.toInt()))
    }
    else {
      // The config-file check is reached only when the setting produced null; an explicit true or
      // false always wins over it.
      val installPath = PathManager.getConfigDir().resolve(decodeString(-1099284090 + 36521, 1099284090 - 37402, key.toInt()))
      // only when nothing was specified and the config file does not exist yet
      if (!Files.exists(installPath)) {
        logger.info(decodeString(-1099284090 + 36515, 1099284090 - 37499, key.toInt()))
        newUiValue = true
      }
    }

    // The override is applied only when the chosen value differs from the current ExperimentalUI
    // state, so an unchanged value sets no flag and leads to no later write.
    if (newUiValue != null && newUiValue != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(newUiValue)
      needsToStoreNewUiInStart = true
    }

    // This is set on every path, after the new-UI decision is made.
    UnattendedModeManagerImpl.getInstance().isUnattendedMode = true
  }

  /**
   * Runs one reflected call with two arguments only when shouldTrustAllProjects is true, then two
   * more unconditionally. The same method id is resolved each time with different arguments, and
   * each failure is unwrapped from InvocationTargetException.
   */
  private fun setupInitialConfiguration() {
    val key = 125501873461432L
    logger.info(decodeString(-1365880470 - 6698, -1365880470 - 2250, key.toInt()))

    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArgs = StringTable.packArgs(decodeString(-1365880470 - 6697, 1365880470 + 12394, key.toInt()),
                                                      decodeString(-1365880470 - 6684, 1365880470 - 9960, key.toInt()))
      val trustCall = StringTable.resolveMethod(2126748209259636837L, key)
      try {
        trustCall.invoke(null, *trustArgs)
      }
      catch (ex: InvocationTargetException) {
        throw ex.targetException
      }
    }

    val firstArgs = StringTable.packArgs(decodeString(-1365880470 - 6683, 1365880470 + 14283, key.toInt()),
                                                    decodeString(-1365880470 - 6686, 1365880470 + 15924, key.toInt()))
    val firstCall = StringTable.resolveMethod(2126748209259636837L, key)
    try {
      firstCall.invoke(null, *firstArgs)
    }
    catch (ex: InvocationTargetException) {
      throw ex.targetException
    }

    val secondArgs = StringTable.packArgs(decodeString(-1365880470 - 6685, 1365880470 - 8630, key.toInt()),
                                                     decodeString(-1365880470 - 6688, -1365880470 + 6458, key.toInt()))
    val secondCall = StringTable.resolveMethod(2126748209259636837L, key)
    try {
      secondCall.invoke(null, *secondArgs)
    }
    catch (ex: InvocationTargetException) {
      throw ex.targetException
    }
  }

  /**
   * Because stopAtNonOption is true, the two known long options and their values are consumed
   * until the first unrecognized token; that token and everything after it are returned unchanged.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parsed = DefaultParser().parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true)
    return parsed.args
  }

  /**
   * The order matters: configuration and the path check run first, the new-UI override is stored
   * on the EDT if premain flagged it, and only then are arguments parsed and the server started.
   */
  internal suspend fun start(defaultPort: ServerPort, args: List<String>, overrideOptionSet: Options? = null) {
    val key = 97058622794635L

    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }

    setupInitialConfiguration()

    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // The closure runs on the EDT with any modality, so an open modal dialog cannot hold it
      // back.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement(), UnattendedStarterUtilStartClosure2())
    }

    // With the default options, parsing stops at the first unknown token. With a caller-supplied
    // option set, stopAtNonOption is false, so unknown options fail the parse.
    val cmd = DefaultParser().parse(
      overrideOptionSet ?: buildCommonRemoteModeCliOptions(),
      args.toTypedArray(),
      overrideOptionSet == null
    )

    // A non-numeric value makes toInt throw NumberFormatException; with no value, the caller's
    // defaultPort is used.
    val port: ServerPort = cmd.getOptionValue('p')?.let { FixedServerPort(it.toInt()) } ?: defaultPort

    // getByName may do a name lookup and throws UnknownHostException for an unresolvable name;
    // with no value, host stays null.
    val host = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // A restart relaunches with this fixed first argument plus any host and port values given
    // here, so the new process binds the same way.
    val argsToRestarter = mutableListOf<String>(decodeString(951830340 - 735, -951830340 - 1362, key.toInt()))

    cmd.getOptionValue('l')?.let {
      argsToRestarter += decodeString(951830340 - 736, -951830340 - 9586, key.toInt())
      argsToRestarter += it
    }

    cmd.getOptionValue('p')?.let {
      argsToRestarter += decodeString(951830340 - 733, -951830340 + 12149, key.toInt())
      argsToRestarter += it
    }

    Restarter.setMainAppArgs(argsToRestarter)

    // CancellationException is rethrown without marking the span. Any other failure sets ERROR
    // status before rethrowing, and finally ends the span on every path.
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decodeString(951830340 - 734, -951830340 + 8187, key.toInt())).startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance()
          .initUnattendedMode(
            address = host,
            port = port,
          )

        // The `!!` throws NullPointerException if initialization produced no link.
        val remoteDevDirectLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        val initDoneMessage = decodeString(951830340 - 737, -951830340 - 13845, key.toInt()) + remoteDevDirectLink
        // The link goes both to standard output and to the log.
        println(initDoneMessage)
        logger.info(decodeString(951830340 - 738, -951830340 - 14510, key.toInt()) + remoteDevDirectLink)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Builds a fresh Options each call with two long-only options, each taking one argument. Both
   * stripRemoteDevArguments and start's default parse rely on it.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 24316091328239L
    return Options().apply {
      addOption(
        Option
          .builder("")
          .longOpt(decodeString(-2013497340 - 12028, 2013497340 - 333, key.toInt()))
          .desc(decodeString(-2013497340 - 12025, 2013497340 + 4932, key.toInt()))
          .hasArg()
          .argName(decodeString(-2013497340 - 12026, 2013497340 + 26537, key.toInt()))
          .build()
      )
      addOption(
        Option
          .builder("")
          .longOpt(decodeString(-2013497340 - 12023, 2013497340 + 2844, key.toInt()))
          .desc(decodeString(-2013497340 - 12024, -2013497340 - 18605, key.toInt()))
          .hasArg()
          .argName(decodeString(-2013497340 - 12021, -2013497340 - 26324, key.toInt()))
          .build()
      )
    }
  }

  private fun unpackEncodedStrings(): Array<String?> {
    val table = arrayOfNulls<String>(32)
    // The second pass starts at the index returned by the first, so the two passes fill
    // consecutive slots without overwriting.
    val count = unpackBlob("", 25, 8, table, 0)
    unpackBlob("", 4, 97, table, count)
    return table
  }

  // Splits a length-prefixed blob into chunks and unmasks each chunk into the table
  private fun unpackBlob(blob: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
    var count = start
    var chunkLength = firstLength
    // Starting at -1 makes the first increment land on 0. Later increments skip the length
    // character that precedes each following chunk.
    var position = -1
    while (true) {
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // The XOR value for a character cycles through seven constants by index mod 7, each
        // combined with the blob's mask.
        val mix = when (index % 7) {
          0 -> 44
          1 -> 19
          2 -> 72
          3 -> 41
          4 -> 112
          5 -> 6
          else -> 123
        }
        chars[index] = (chars[index].code xor (mask xor mix)).toChar()
        index++
      }
      while (index < chars.size)
      table[count++] = String(chars).intern()
      position += chunkLength
      // The returned count is the next free slot in table.
      if (position >= blob.length) {
        return count
      }
      chunkLength = blob[position].code
    }
  }

  // Decodes a table entry once and caches the result
  private fun decodeString(selector: Int, seed: Int, key: Int): String {
    // Only this derived index selects the entry; the key masks the selector so that different call
    // sites can share one table.
    val index = (selector xor key xor 0x2ffe) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character's low byte, passed through byteSubstitution, gives an offset
      // that is subtracted from both bytes of seed xor key.
      val offset = byteSubstitution[chars[0].code and 0xff]
      val mixed = seed xor key
      var even = (mixed and 0xff) - offset
      // Subtraction can go negative; adding 256 brings it back into 0..255. For example, a low
      // byte of 10 with an offset of 30 gives -20, which becomes 236.
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - offset
      if (odd < 0) {
        odd += 256
      }
      // Even and odd positions use separate running keys. After each use, the key is rotated right
      // by 3 within one byte and XORed with the character just decoded, so each output depends on
      // earlier outputs of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Later calls that map to the same index return this cached string without decoding again.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
