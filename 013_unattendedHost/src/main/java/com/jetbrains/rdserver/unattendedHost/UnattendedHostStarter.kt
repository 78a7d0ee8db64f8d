/*
 * Starts the IDE as an unattended remote-development host. premain and start run shared unattended
 * setup before the platform starter, and openProjectIfNeeded then passes the launch arguments to
 * processExternalCommandLine. That method parses the options, initialises unattended mode inside a
 * tracing span, and logs and prints the direct, HTTP and SSH links. It then either postpones the
 * welcome frame or opens the requested project. Failures become a CliResult with exit code 3,
 * which makes openProjectIfNeeded schedule an application exit, and most texts come from
 * decodeString, which unmasks entries of a 62-slot table built once in the companion object.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.getCommandNameFromExtension
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.StringTable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.LinkPublisher
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.FixedServerPort
import com.jetbrains.rdserver.ports.ServerPort
import com.jetbrains.rdserver.ports.ServerPortDefaults
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper

import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException

/**
 * Subclasses can override isLegacy, getDefaultPort and onConnectionInitialized, while isHeadless
 * is final and fixed to false.
 */
open class UnattendedHostStarter : IdeStarter() {
  protected open val isLegacy: Boolean
    get() = false

  final override val isHeadless: Boolean
    get() = false

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    // toInt keeps only the low 32 bits of the long. The result is the seed that, together with
    // each index and key pair, selects and unmasks one table entry in decodeString.
    val seed = 4242399096992L.toInt()
    if (isLegacy) {
      val commandName = getCommandNameFromExtension()
      // Legacy subclasses only log a warning that names the registered command, then continue
      // exactly like the current starter.
      logger.warn(decodeString(1028593782, 1028612666, seed) + commandName + decodeString(1028593781, 1028616958, seed))
    }
    // Unattended setup receives the default port and the same option set that
    // processExternalCommandLine parses, and it runs before the platform's own start.
    UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)

    super.start(args)
  }

  override suspend fun openProjectIfNeeded(
    args: List<String>,
    app: Application,
    coroutineScope: CoroutineScope,
    publisher: AppLifecycleListener,
  ) {
    // The frame-created notification runs inside a telemetry span, and usage collection is
    // launched in a separate coroutine so this method does not wait for it.
    val spanName = decodeString(-981091451, 981088235, 112529124250454L.toInt())
    span(spanName) {
      publisher.appFrameCreated(args)
    }
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // currentDirectory is null here, so relative project paths are later resolved against the
    // process working directory in ensureAbsolutePath.
    val result = processExternalCommandLine(args, currentDirectory = null)
    val link = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
    // onConnectionInitialized receives the application lifetime and the direct link only when
    // processing returned exit code 0.
    if (result.exitCode == 0) {
      onConnectionInitialized(application.lifetime, link)
    }

    // A non-null message, such as the error text from reportStartupException, goes to both the log
    // and standard output.
    result.message?.let {
      logger.info(it)
      println(it)
    }

    // Any non-zero code, for example 3 from reportStartupException, schedules the exit on the UI
    // thread instead of exiting from this coroutine.
    if (result.exitCode != 0) {
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Used when no -p option is given; subclasses can return another port.
   */
  open fun getDefaultPort(): ServerPort = ServerPortDefaults

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val seed = 34790580208480L.toInt()

    // Prints the error text between two decoded banner lines on standard error, logs the
    // throwable, and returns exit code 3 with the same text as the message.
    fun reportStartupException(e: Throwable): CliResult {
      val reportSeed = 50652365376898L.toInt()
      val title = e.message
      val stackTraceText = e.stackTraceToString()
      val errorText = decodeString(-1816058527, 1816066577, reportSeed) + title +
                      decodeString(-1816058528, -1816041955, reportSeed) + stackTraceText
      System.err.println(decodeString(-1816058525, 1816056083, reportSeed))
      System.err.println(errorText)
      System.err.println(decodeString(-1816058526, 1816040907, reportSeed))

      logStartupException(e)
      return CliResult(3, errorText)
    }

    // A parse failure returns the help text with an error result instead of throwing.
    val cliResult = try {
      DefaultParser().parse(cliOptions, args.toTypedArray())
    }
    catch (e: ParseException) {
      return printHelpAndExitWithError(decodeString(-1345115215, 1345123537, seed), cliOptions)
    }

    // Handle generic cases
    if (cliResult.hasOption(decodeString(-1345115216, 1345115702, seed))) {
      return printHelpAndExitWithError(decodeString(-1345115201, 1345096523, seed), cliOptions)
    }

    logger.info(decodeString(-1345115202, -1345113856, seed))
    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()
    // A -p value becomes a FixedServerPort, for example -p 5990 gives FixedServerPort(5990);
    // without the option the default port is used.
    val listeningPort = cliResult.getOptionValue('p')?.toInt()?.let(::FixedServerPort)
                        ?: getDefaultPort()
    // Null when -l is absent; otherwise the host name or literal address is resolved through
    // InetAddress.getByName.
    val bindingAddress = cliResult.getOptionValue('l')?.let(InetAddress::getByName)

    // Collects notes about values that were not given on the command line; prettyPrintLinks
    // receives them along with the links.
    val errors = mutableListOf<String>()
    val sshLinkHost = getSshLinkHost(cliResult).also { it.error?.let(errors::add) }
    val sshLinkUser = getSshLinkUser(cliResult).also { it.error?.let(errors::add) }
    // Without a port option, port 22 is used and a note is added to errors. The else branch reads
    // the option value a second time.
    val sshLinkPort = if (cliResult.getOptionValue(decodeString(-1345115203, 1345111411, seed))?.toInt() == null) {
      val sshDefaultPort = 22
      val message = decodeString(-1345115204, -1345115824, seed)
      logger.trace(message)
      errors.add(message)
      sshDefaultPort
    }
    else {
      cliResult.getOptionValue(decodeString(-1345115205, -1345101400, seed))?.toInt()!!
    }

    // when set, the project is not opened and only the welcome frame is postponed
    val skipProjectOpening = cliResult.hasOption(decodeString(-1345115206, 1345094698, seed)) || cliResult.args.size <= 1

    // Positional index 0 is not used here, index 1 is the project path and index 2 the launch
    // link. More than three positional values make check throw IllegalStateException before any
    // span starts, and one or fewer means skipProjectOpening is true.
    check(cliResult.args.size <= 3) {
      decodeString(-1345115207, -1345103760, seed)
    }
    // Both values become absolute against the working directory; a missing argument stays null.
    val projectPath = cliResult.args.getOrNull(1).ensureAbsolutePath()
    val launchLink = cliResult.args.getOrNull(2).ensureAbsolutePath()
    // The span is current during initialisation and link output. A CancellationException ends it
    // without the ERROR status, any other throwable marks it ERROR and is rethrown, and finally
    // ends it in every case, including the early return from reportStartupException.
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(-1345115226, 1345109837, seed))
      .startSpan()
    try {
      span.makeCurrent().use {
        val connectionDetails = try {
          unattendedModeManager.initUnattendedMode(bindingAddress, listeningPort)
        }
        catch (e: Throwable) {
          // Initialisation failures do not propagate; they return exit code 3 from inside the use
          // block, which still closes the scope.
          return reportStartupException(e)
        }
        val processId = ProcessHandle.current().pid()
        // The process id goes to standard output as well as to the log.
        println(decodeString(-1345115229, -1345103152, seed) + processId)
        logger.info(decodeString(-1345115230, -1345101078, seed) + processId)
        logger.info(decodeString(-1345115231, 1345105070, seed) + connectionDetails.address.second)
        // Only a fixed mask text follows this label in the log.
        logger.info(decodeString(-1345115232, -1345097796, seed) + "***")
        val projectLinkUrl = unattendedModeManager.remoteDevDirectLink()!!
        logger.info(decodeString(-1345115217, 1345112361, seed) + projectLinkUrl)
        val homePath = PathManager.getHomePath()
        logger.info(decodeString(-1345115219, -1345126114, seed) + homePath)
        // Without a project path only the direct link is printed, because the HTTP and SSH links
        // are built from the project path.
        if (projectPath == null) {
          logger.info(decodeString(-1345115223, -1345104294, seed))
          prettyPrintLinks(projectLinkUrl, null, null, errors)
        }
        else {
          logger.info(decodeString(-1345115220, -1345124456, seed) + projectPath)
          // The SSH details combine the IDE home path, the absolute project path, and the host,
          // port and user chosen above, including fallback values.
          val sshLinkDetails = SshLinkConnectionDetails(homePath, projectPath, sshLinkHost.value, sshLinkPort, sshLinkUser.value)
          val httpUrl = RemoteDevProtocolUtil.createHttpUrl(sshLinkDetails.toParams())
          logger.info(decodeString(-1345115221, 1345126215, seed) + httpUrl)
          val sshUrl = RemoteDevProtocolUtil.createGatewayUrl(sshLinkDetails.toParams())
          logger.info(decodeString(-1345115222, 1345107252, seed) + sshUrl)
          // The HTTP and gateway URLs are published before they are printed.
          LinkPublisher.getInstance().publishLinks(httpUrl, sshUrl)
          prettyPrintLinks(projectLinkUrl, httpUrl, sshUrl, errors)
        }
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

    // From here until the project is opened, every throwable is reported as exit code 3 through
    // reportStartupException.
    try {
      val arguments = StringTable.packArgs(decodeString(-1345115224, 1345118179, seed))
      // A method is resolved from the string table and invoked statically with the packed
      // argument. Its String result, possibly null, is then read as a flag.
      val method = StringTable.resolveMethod(-4501563839094643974L, 34790580208480L)
      val reflectedValue = try {
        method.invoke(null, *arguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping passes the invoked method's own exception, not the reflection wrapper, to the
        // outer catch.
        throw e.targetException
      }

      // Only a result the helper reads as true shows the dialog; null or any other value skips it.
      // invokeAndWait blocks until the single-option dialog closes.
      if (UnattendedModeManagerImpl.toBooleanWithNumerics(reflectedValue) == true) {
        application.invokeAndWait {
          val dialogSeed = 25104371474053L.toInt()
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = decodeString(-287623573, 287627350, dialogSeed),
            title = decodeString(-287623576, -287623955, dialogSeed),
            options = arrayOf(decodeString(-287623574, 287630445, dialogSeed)),
            icon = null,
            doNotAskOption = null,
          )
        }
      }

      // When skipping, or when no project is given, the welcome frame is postponed later on the UI
      // thread and OK returns at once. In that case no project is opened and status renewal is not
      // started.
      if (skipProjectOpening || projectPath == null) {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
        return CliResult.OK
      }
      UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
      // openProject may return a project that was already open. The absolute launch link, possibly
      // null, is stored on it under the unattended link key.
      val alreadyOpenedProject = unattendedModeManager.openProject(projectPath)
      alreadyOpenedProject.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, launchLink)
      logger.info(decodeString(-1345115241, 1345113935, seed) + projectPath +
                  decodeString(-1345115242, -1345122094, seed) + alreadyOpenedProject.basePath)
    }
    catch (ex: Throwable) {
      return reportStartupException(ex)
    }

    return CliResult.OK
  }

  /**
   * Hook for subclasses, called only after a successful command line; it does nothing here.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {}

  /**
   * An explicit host option wins and carries no error. Otherwise the detected address is used and
   * a note naming it becomes the error. If detection throws, the note stays null and a decoded
   * default host is used, so only the log records the failure.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val seed = 105634797218735L.toInt()
    var sshHostAddress: String? = cliResult.getOptionValue(decodeString(-76577955, 76554426, seed))
    if (sshHostAddress != null) {
      return OptionWithError(sshHostAddress)
    }

    var errorText: String? = null
    try {
      sshHostAddress = getSshHostAddress()
      errorText = decodeString(-76577954, -76575731, seed) + sshHostAddress + decodeString(-76577953, 76571821, seed)
      logger.trace(errorText)
    }
    catch (exception: IllegalStateException) {
      logger.warn(decodeString(-76577968, -76573423, seed) + exception.message)
    }
    catch (exception: Throwable) {
      logger.error(decodeString(-76577967, -76558056, seed), exception)
    }

    return OptionWithError(sshHostAddress ?: decodeString(-76577966, -76555493, seed), errorText)
  }

  /**
   * Follows the same steps as getSshLinkHost for the user name: the explicit option first, then
   * getUserName with a note, then a decoded default that only the log records when the lookup
   * throws.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val seed = 123337652861785L.toInt()
    var userName: String? = cliResult.getOptionValue(decodeString(922981285, -923008306, seed))
    if (userName != null) {
      return OptionWithError(userName)
    }

    var errorText: String? = null
    try {
      userName = getUserName()
      errorText = decodeString(922981282, -922999312, seed) + userName + decodeString(922981283, 922978241, seed)
      logger.trace(errorText)
    }
    catch (exception: IllegalStateException) {
      logger.warn(decodeString(922981280, -923002877, seed) + exception.message)
    }
    catch (exception: Throwable) {
      logger.error(decodeString(922981281, 922994689, seed), exception)
    }

    return OptionWithError(userName ?: decodeString(922981310, 922995427, seed), errorText)
  }

  /**
   * ProcessCanceledException and other ControlFlowException instances are logged as a message
   * without the throwable; everything else is logged with its stack trace.
   */
  private fun logStartupException(t: Throwable) {
    val seed = 110251909841805L.toInt()
    if (t is ProcessCanceledException) {
      logger.error(decodeString(-99357845, -99361380, seed))
    }
    else {
      when (t) {
        is ControlFlowException -> logger.error(decodeString(-99357848, -99381476, seed))
        else -> logger.error(decodeString(-99357847, -99363197, seed), t)
      }
    }
  }

  /**
   * Property initialisers run in declaration order, so encodedStrings and decodedStrings must come
   * before cliPrefix and canonicalCommandName, which call decodeString during class
   * initialisation.
   */
  companion object {
    private val encodedStrings: Array<String?> = buildStringTable()
    /**
     * Cache of decoded entries, using the same 62 slots as encodedStrings; a slot stays null until
     * its first decode.
     */
    private val decodedStrings = arrayOfNulls<String>(62)

    @JvmField
    val cliPrefix: String = decodeString(-1068790870, 1068787948, 139067814863681L.toInt())

    @JvmField
    val canonicalCommandName: String = decodeString(-1068790869, 1068775482, 139067814863681L.toInt())

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    /**
     * Shared by start and processExternalCommandLine, so setup and parsing use the same option
     * set.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    private const val RENEW_TIMEOUT = 300000L

    /**
     * Null passes through unchanged. Otherwise the path is resolved against the working directory,
     * so proj run from /work becomes /work/proj.
     */
    private fun String?.ensureAbsolutePath(): String? {
      if (this == null) return null
      return Paths.get(this).toAbsolutePath().toString()
    }

    // Splits the length-prefixed data of both segments into table entries and unmasks each entry
    private fun buildStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(62)
      var count = 0
      var data = ""
      // Each entry after the first is preceded by a char whose code gives its length. The first
      // entry's length is 4, and the second segment starts with the code of '+', which is 43.
      var chunkLength = 4
      var segmentMask = 34
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with the segment mask combined with an offset that repeats every
          // seven positions. For the first segment, position 0 uses 34 xor 29 = 63.
          chars[index] = (chars[index].code xor (segmentMask xor chunkMaskOffset(index % 7))).toChar()
        }
        // Entries are interned and stored in order, so table indexes follow the data order across
        // both segments.
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        // Mask 84 marks the second segment; once its data is used up, the table is complete.
        if (segmentMask == 84) {
          return table
        }
        data = ""
        chunkLength = '+'.code
        segmentMask = 84
        position = -1
      }
    }

    /**
     * Called with index % 7, so only 0 to 6 occur and the else branch serves position 6.
     */
    private fun chunkMaskOffset(value: Int): Int = when (value) {
      0 -> 29
      1 -> 49
      2 -> 127
      3 -> 52
      4 -> 122
      5 -> 114
      else -> 33
    }

    // Decodes a table entry on first use and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index, seed and a constant XORed together. It must be below
      // 62, the size of both arrays, or the array access throws.
      val slot = (index xor seed xor 0xffffe8d7.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first char selects an offset that is subtracted from both key
      // bytes.
      val offset = leadingCharOffset(chars[0].code and 0xff)
      val mixedKey = key xor seed
      // The subtraction wraps into 0..255: a key byte of 10 with offset 73 gives 10 - 73 + 256 =
      // 193.
      var evenKey = (mixedKey and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // oddKey is taken from the second byte of the mixed key.
      var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate key streams. After each char is unmasked, its key is
      // rotated right by three within eight bits and XORed with the unmasked char code, so each
      // char depends on all earlier chars of the same parity. For example, key 1 rotates to 32
      // before that XOR.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // The result is interned and cached, so later calls for the slot return it without decoding
      // again.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * Maps a byte value to an offset. Values 0 to 254 have listed entries, and 255, the only other
     * value the caller can pass after masking with 0xff, falls to the else branch.
     */
    private fun leadingCharOffset(value: Int): Int = when (value) {
      0 -> 73
      1 -> 68
      2 -> 53
      3 -> 153
      4 -> 192
      5 -> 203
      6 -> 157
      7 -> 82
      8 -> 244
      9 -> 185
      10 -> 114
      11 -> 200
      12 -> 151
      13 -> 241
      14 -> 36
      15 -> 81
      16 -> 49
      17 -> 229
      18 -> 12
      19 -> 141
      20 -> 166
      21 -> 161
      22 -> 174
      23 -> 129
      24 -> 32
      25 -> 70
      26 -> 238
      27 -> 184
      28 -> 69
      29 -> 83
      30 -> 148
      31 -> 189
      32 -> 107
      33 -> 41
      34 -> 93
      35 -> 46
      36 -> 18
      37 -> 232
      38 -> 92
      39 -> 207
      40 -> 35
      41 -> 216
      42 -> 76
      43 -> 42
      44 -> 190
      45 -> 45
      46 -> 112
      47 -> 237
      48 -> 131
      49 -> 54
      50 -> 50
      51 -> 60
      52 -> 4
      53 -> 240
      54 -> 16
      55 -> 79
      56 -> 181
      57 -> 51
      58 -> 163
      59 -> 160
      60 -> 74
      61 -> 115
      62 -> 17
      63 -> 56
      64 -> 75
      65 -> 154
      66 -> 37
      67 -> 183
      68 -> 33
      69 -> 146
      70 -> 66
      71 -> 198
      72 -> 197
      73 -> 105
      74 -> 225
      75 -> 27
      76 -> 91
      77 -> 145
      78 -> 170
      79 -> 28
      80 -> 186
      81 -> 231
      82 -> 104
      83 -> 144
      84 -> 172
      85 -> 167
      86 -> 118
      87 -> 11
      88 -> 226
      89 -> 247
      90 -> 72
      91 -> 253
      92 -> 99
      93 -> 62
      94 -> 0
      95 -> 227
      96 -> 187
      97 -> 30
      98 -> 8
      99 -> 109
      100 -> 251
      101 -> 250
      102 -> 108
      103 -> 102
      104 -> 63
      105 -> 228
      106 -> 65
      107 -> 254
      108 -> 158
      109 -> 44
      110 -> 31
      111 -> 58
      112 -> 206
      113 -> 52
      114 -> 57
      115 -> 24
      116 -> 155
      117 -> 245
      118 -> 123
      119 -> 137
      120 -> 77
      121 -> 204
      122 -> 85
      123 -> 173
      124 -> 220
      125 -> 191
      126 -> 38
      127 -> 156
      128 -> 94
      129 -> 86
      130 -> 210
      131 -> 165
      132 -> 26
      133 -> 169
      134 -> 110
      135 -> 182
      136 -> 113
      137 -> 61
      138 -> 7
      139 -> 224
      140 -> 22
      141 -> 188
      142 -> 21
      143 -> 221
      144 -> 213
      145 -> 195
      146 -> 111
      147 -> 100
      148 -> 135
      149 -> 106
      150 -> 1
      151 -> 248
      152 -> 128
      153 -> 23
      154 -> 236
      155 -> 152
      156 -> 80
      157 -> 122
      158 -> 48
      159 -> 223
      160 -> 101
      161 -> 234
      162 -> 138
      163 -> 193
      164 -> 103
      165 -> 20
      166 -> 208
      167 -> 171
      168 -> 214
      169 -> 142
      170 -> 212
      171 -> 235
      172 -> 34
      173 -> 78
      174 -> 84
      175 -> 125
      176 -> 15
      177 -> 164
      178 -> 116
      179 -> 168
      180 -> 202
      181 -> 215
      182 -> 124
      183 -> 132
      184 -> 140
      185 -> 43
      186 -> 134
      187 -> 133
      188 -> 9
      189 -> 175
      190 -> 96
      191 -> 126
      192 -> 178
      193 -> 67
      194 -> 230
      195 -> 249
      196 -> 194
      197 -> 222
      198 -> 149
      199 -> 6
      200 -> 40
      201 -> 88
      202 -> 180
      203 -> 150
      204 -> 19
      205 -> 29
      206 -> 243
      207 -> 90
      208 -> 64
      209 -> 2
      210 -> 87
      211 -> 179
      212 -> 159
      213 -> 201
      214 -> 218
      215 -> 89
      216 -> 59
      217 -> 255
      218 -> 130
      219 -> 209
      220 -> 196
      221 -> 233
      222 -> 25
      223 -> 5
      224 -> 147
      225 -> 71
      226 -> 95
      227 -> 177
      228 -> 127
      229 -> 117
      230 -> 246
      231 -> 217
      232 -> 219
      233 -> 239
      234 -> 14
      235 -> 120
      236 -> 205
      237 -> 10
      238 -> 136
      239 -> 252
      240 -> 143
      241 -> 121
      242 -> 3
      243 -> 199
      244 -> 139
      245 -> 162
      246 -> 242
      247 -> 97
      248 -> 119
      249 -> 47
      250 -> 39
      251 -> 176
      252 -> 98
      253 -> 211
      254 -> 13
      else -> 55
    }
  }
}
