/*
 * Connects a thin client to a remote host and builds the frontend session that runs over that
 * link. connect resolves connection info, then establishConnection picks a transport, connectToUrl
 * opens a wire and waits for its first settled state, and createFrontendSession builds the
 * protocol plus application and project sessions, returning a ClientConnection. These steps must
 * run in that order, because each needs the previous step's result and all of them share the
 * instance lifetime. stateFlow is shared state: restart sets it to RESTARTING, and termination of
 * the ping wire's nested lifetime sets it to TERMINATED. Each connect and session stage is traced
 * as a telemetry span and marked ERROR on failure, but not on cancellation.
 */
package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.A.n
import com.intellij.platform.split.connection.N.A.N.M
import com.intellij.platform.split.connection.N.A.N.w
import com.intellij.platform.split.connection.N.N.N
import com.intellij.platform.split.connection.N.N.p
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.session.ConnectionFailedException
import com.jetbrains.thinclient.session.exceptions.ConnectionRejectedException
import com.jetbrains.thinclient.session.protocol.getServerProtocolSettings
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.net.URI
import java.util.concurrent.CancellationException

/**
 * Holds one connection attempt, bound to the given lifetime, progress window and PIN handler; the
 * constructor is private, so instances are made only from inside the class.
 */
class ThinClientConnection private constructor(
  private val lifetime: Lifetime,
  private val progressWindow: ConnectionProgressWindow,
  private val pinHandler: SecureWirePinHandler,
) {
  /**
   * Taken once at construction, so every log label, wire and registry entry made by this instance
   * uses the same client id.
   */
  private val clientId = ThinClientId.instance
  /**
   * The id label is prefixed onto the client id value, and sessionLabel adds a further prefix to
   * it; both are passed to the wire and written to the log.
   */
  private val clientIdLabel = decryptString(-672853026, 672834544, 2526113598797L.toInt()) + clientId.value
  private val sessionLabel = decryptString(-672853025, -672838468, 2526113598797L.toInt()) + clientIdLabel
  /**
   * Starts as NOT_TERMINATED; after that it only moves to RESTARTING or TERMINATED.
   */
  private val stateFlow = MutableStateFlow(SessionState.NOT_TERMINATED)

  /**
   * Only logs and sets the state flow; any restart work is left to whoever observes stateFlow.
   */
  fun restart() {
    log.info(decryptString(-100513948, -100510334, 95348374493685L.toInt()))
    stateFlow.value = SessionState.RESTARTING
  }

  /**
   * The nested lifetime ends no later than the instance lifetime, and its end marks the session
   * TERMINATED.
   */
  private fun createNestedLifetime(): LifetimeDefinition {
    return lifetime.createNested().apply {
      // onTerminationOrNow runs the handler at once if the lifetime is already dead, so the state
      // flow cannot miss a termination that happened earlier.
      onTerminationOrNow {
        log.warn(decryptString(-2050132392, -2050147128, 37282366286057L.toInt()))
        stateFlow.value = SessionState.TERMINATED
      }
    }
  }

  /**
   * Runs the three connection stages inside one "current" span, adding a span event after each
   * stage; any stage that throws aborts the rest.
   */
  private suspend fun connect(initialConnectionSettings: ConnectionSettings): ClientConnection {
    val seed = 88519399615844L.toInt()
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(-123653132, 123645708, seed)).startSpan()
    try {
      return span.makeCurrent().use {
        val connectionInfo = ConnectionInfoResolver.resolve(lifetime, initialConnectionSettings, progressWindow)
        span.addEvent(decryptString(-123653135, 123641472, seed))
        val transportInfo = establishConnection(lifetime, lifetime, clientIdLabel, connectionInfo)
        span.addEvent(decryptString(-123653136, -123652780, seed))
        val wire = connectToUrl(initialConnectionSettings.uri, connectionInfo, transportInfo)
        span.addEvent(decryptString(-123653121, 123663850, seed))
        // Registers the wire for statistics only once connectToUrl has returned, which happens
        // only in the connected case.
        WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
        createFrontendSession(wire, connectionInfo)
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
      // The span is closed on every exit path: success, cancellation or error.
      span.end()
    }
  }

  /**
   * Builds a transport from the connect settings. The transport's name goes to the log, and the
   * result of a check against the wire registry decides whether the transport is kept.
   */
  private suspend fun establishConnection(
    connectionLifetime: Lifetime,
    transportLifetime: Lifetime,
    id: String,
    connectionInfo: n,
  ): M {
    val seed = 138988408730657L.toInt()
    val transportConnector = w(transportLifetime)
    transportConnector.A(connectionInfo.A())
    val transportInfo = transportConnector.A(connectionLifetime)
    log.info(decryptString(1027959480, 1027946144, seed) + transportInfo.name)

    // The outcome is one of three cases: N keeps the transport, W or null rejects it.
    val result = com.intellij.platform.split.connection.N.N.F.N.A(
      clientId, ThinClientService.connectionHub().wireRegistry(), transportInfo
    )
    // Both rejecting branches call transportInfo.A().M() before throwing, so a rejected transport
    // is not left open.
    return when (result) {
      is N -> {
        log.info(transportInfo.name + decryptString(1027959481, -1027939563, seed))
        transportInfo
      }
      is com.intellij.platform.split.connection.N.N.W -> {
        transportInfo.A().M()
        throw ConnectionFailedException(
          decryptString(1027959486, 1027945075, seed) + id + decryptString(1027959487, 1027938824, seed)
        )
      }
      null -> {
        transportInfo.A().M()
        throw ConnectionFailedException(transportInfo.name + decryptString(1027959484, 1027940805, seed))
      }
    }
  }

  /**
   * Opens the wire, logs every state change, and suspends until the first state other than the
   * initial ConnectionState object arrives. It then turns that state into a result or an
   * exception.
   */
  private suspend fun connectToUrl(
    initialUrl: URI,
    connectionInfo: n,
    transportInfo: M,
  ): com.intellij.platform.split.connection.N.N.k {
    val seed = 98750974088937L.toInt()
    log.info(decryptString(-1086011286, -1086001316, seed) + clientIdLabel)

    val connectSettings = connectionInfo.A()
    // Falls back to the caller's URI when the resolved settings give no URL; the password handler
    // is bound to this URL.
    val connectionUrl = connectSettings.n() ?: initialUrl.toString()

    // isWarm is fixed to false here; PIN prompts are passed straight to pinHandler, and the
    // handler's first two arguments are ignored.
    val wire = com.intellij.platform.split.connection.N.N.k(
      lifetime,
      RdDispatcher(lifetime),
      clientIdLabel,
      clientId,
      transportInfo,
      isWarm = false,
      pinRequestHandler = { _, _, pin -> pinHandler.handlePin(pin) },
      passwordAuthHandler = ThinClientPasswordAuthHandler(connectionUrl),
      connectInfo = connectSettings.A(),
    )

    // adviseWithPrev hands over the previous value as a Maybe, so the first log line shows null as
    // the previous state.
    wire.A().adviseWithPrev(lifetime) { prev, new ->
      logStateChange(prev, new)
    }

    log.info(decryptString(-1086011288, -1086003706, seed))
    // Skips the initial placeholder state, so first() returns the first real outcome: connected,
    // closed, declined or error.
    val connectionState = wire.A().asFlow()
      .filter { it != com.intellij.platform.split.connection.events.ConnectionState }
      .first()
    log.info(sessionLabel + decryptString(-1086011287, 1086015273, seed) + connectionState)

    // The macOS binding and the statistics report run before the result is examined, so they also
    // run for failed connections.
    bindWireView(wire)
    logConnectionResult(connectionState, connectSettings.N(), clientId)

    // Only the connected case returns; closed and declined become connection exceptions, and an
    // error rethrows its own reason.
    return when (connectionState) {
      is com.intellij.platform.split.connection.events.ConnectedEvent -> {
        log.info(sessionLabel + decryptString(-1086011282, -1086003538, seed))
        // The ping-wrapped wire lives on a nested lifetime whose end marks the session TERMINATED.
        val wireWithPing = com.intellij.platform.split.connection.N.N.A.w(p(wire, createNestedLifetime()))
        // Keeps the registry in step with the wire: it adds the wrapper while the wire is
        // connected and removes it otherwise (see onWireState).
        wire.A().advise(lifetime) {
          onWireState(wireWithPing, it)
        }
        // Also records the wrapper under this client id, so later lookups by client id find it.
        ThinClientService.connectionHub().wireRegistry().A(clientId, wireWithPing)
        wire
      }
      is com.intellij.platform.split.connection.events.ClosedEvent -> {
        throw ConnectionFailedException(decryptString(-1086011281, 1086005917, seed))
      }
      is com.intellij.platform.split.connection.events.ConnectionDeclined -> {
        throw ConnectionRejectedException(connectionState.reason)
      }
      is com.intellij.platform.split.connection.events.ConnectionError -> {
        throw connectionState.reason
      }
      // This branch cannot be reached after the filter above; it exists because a `when` used as
      // an expression must be exhaustive.
      com.intellij.platform.split.connection.events.ConnectionState -> {
        error(decryptString(-1086011284, 1086014401, seed))
      }
    }
  }

  /**
   * Does nothing except on macOS.
   */
  private fun bindWireView(wire: com.intellij.platform.split.connection.N.N.k) {
    if (!SystemInfoRt.isMac) {
      return
    }
    // view gives each state value its own lifetime, which ends when the state changes, so work
    // tied to one state is undone when that state is left.
    wire.A().view(lifetime) { viewLifetime, connectionState ->
      onConnectedState(viewLifetime, wireState = connectionState)
    }
  }

  /**
   * Builds the rd protocol over the wire, publishes settings on the application, and creates and
   * registers the app session and the default project session. It then runs the frontend
   * initializers and returns everything bundled as a ClientConnection.
   */
  private fun createFrontendSession(wire: com.intellij.platform.split.connection.N.N.k, connectionInfo: n): ClientConnection {
    val seed = 86191525360949L.toInt()
    val spanBuilder = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(-121640015, 121667063, seed))
    val span = spanBuilder.startSpan()

    try {
      return span.makeCurrent().use {
        val protocolName = decryptString(-121640004, -121644106, seed)

        // The protocol shares the wire's dispatcher and the instance lifetime, and uses
        // client-side ids.
        val protocol = Protocol(
          protocolName,
          Serializers(IdeRootMarshallersProvider),
          Identities(IdKind.Client),
          wire.dispatcher,
          wire,
          lifetime
        )

        // Serializers are registered before any session or initializer touches the protocol;
        // forEachExtensionSafe logs a failing extension and continues with the rest.
        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe {
          registerSerializers(protocol, it)
        }

        // The Boolean flag from wireProtocolSettings.A(1) decides whether credentials are
        // persisted. The same flag is passed to FrontendType.RemoteDev.
        val (wireProtocolSettings, clientCertificate) = wire.getServerProtocolSettings()
        val scrambledSessionInfo = wireProtocolSettings.A(1)
        val clientMasterPassword =
          if (scrambledSessionInfo) connectionInfo.A().copy(shouldPersistCredentials = true) else connectionInfo.A()

        // These keys are set before the sessions are created, so code that runs during session
        // setup can read the settings of this connection.
        val app = ApplicationManager.getApplication()
        app.putUserData(ThinClientDataKeys.connectionSettings, clientMasterPassword)
        app.putUserData(ThinClientDataKeys.protocolSettings, wireProtocolSettings.h())
        app.putUserData(FrontendApplicationInfo.frontendTypeDataKey, FrontendType.RemoteDev(scrambledSessionInfo))

        // This disposable is nested in the lifetime, so the app and project session registrations
        // are removed when the lifetime ends.
        val disposable = lifetime.createNestedDisposable()
        val parentSession = ThinClientId.fakeProtocolId.createAppSession(app as ApplicationImpl, protocol)
        // Components are registered before the session is handed to the sessions manager, so it is
        // registered with its components in place.
        parentSession.registerComponents()

        app.service<ClientSessionsManager<ClientAppSession>>().registerSession(disposable, parentSession)

        span.addEvent(decryptString(-121640006, -121661171, seed))
        val projectSession = parentSession.createDefaultProjectSession()

        projectSession.project.service<ClientSessionsManager<ClientProjectSession>>().registerSession(disposable, projectSession)
        span.addEvent(decryptString(-121640005, 121653270, seed))

        // The model name is fixed, and the protocol's own lifetime is passed as the model's
        // lifetime.
        val protocolModel = FrontendProtocolExtManager(
          protocol.lifetime, parentSession, protocol, decryptString(-121640008, 121642417, seed)
        )

        // Service preloading runs in the lifetime's coroutine scope, so it is cancelled when the
        // connection ends.
        parentSession.preloadServices(lifetime.coroutineScope)

        span.addEvent(decryptString(-121640007, 121643571, seed))
        // Initializers run only after the app and project sessions exist and are registered.
        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe {
          it.initialize(protocol)
        }

        // Listeners hear about the app session only after all initializers have run.
        app.messageBus.syncPublisher(ClientSessionListener.TOPIC)
          .appSessionInitialized(lifetime, parentSession)

        span.addEvent(decryptString(-121640058, -121641340, seed))
        wire.A()

        span.addEvent(decryptString(-121640057, 121665118, seed))
        // Ping tracking uses the wire's connected property and the protocol's diagnostics model.
        val codeWithMeDiagnosticsModel =
          ProtocolPingTracker(lifetime, protocol.codeWithMeDiagnosticsModel, wire.connected)

        ClientConnection(
          lifetime, protocol, protocolModel,
          clientMasterPassword,
          clientCertificate,
          wireProtocolSettings,
          wire,
          codeWithMeDiagnosticsModel
        )
      }
    }
    catch (t: Throwable) {
      // As in connect, cancellation skips the ERROR status.
      if (t is CancellationException) throw t
      span.setStatus(StatusCode.ERROR)
      throw t
    }
    finally {
      span.end()
    }
  }

  /**
   * On macOS, holds a wakeUpNeo token for as long as the wire stays connected.
   */
  private fun onConnectedState(lifetime: Lifetime, wireState: com.intellij.platform.split.connection.events.ConnectionFlags) {
    if (wireState !is com.intellij.platform.split.connection.events.ConnectedEvent) return
    // bracketIfAliveEx runs the first block only if the lifetime is alive; the token it returns is
    // run when that lifetime ends, which is when the connected state is left.
    lifetime.bracketIfAliveEx({
      MacUtil.wakeUpNeo(decryptString(969950676, -969955683, 44232898239340L.toInt()))
    }, { token ->
      token.run()
    })
  }

  /**
   * Reports the first settled state to lifecycle statistics: connected counts as success, error or
   * closed as failure, and a decline is not reported.
   */
  private fun logConnectionResult(state: com.intellij.platform.split.connection.events.ConnectionFlags, isUnattended: Boolean, id: ClientId) {
    // Nothing is reported unless this check passes.
    if (!com.intellij.platform.split.connection.A.m.M.A().N()) return
    when (state) {
      is com.intellij.platform.split.connection.events.ConnectedEvent -> {
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
      }
      is com.intellij.platform.split.connection.events.ConnectionError, is com.intellij.platform.split.connection.events.ClosedEvent -> {
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
      }
      else -> Unit
    }
  }

  /**
   * Adds each startup registrar's serializers to the protocol's serializer set.
   */
  private fun registerSerializers(protocol: Protocol, registrar: RdStartUpSerializerRegistrar) = registrar.register(protocol.serializers)

  private fun onWireState(wire: com.intellij.platform.split.connection.N.N.A.w, state: com.intellij.platform.split.connection.events.ConnectionFlags) {
    // Only the ConnectedEvent value adds the wire to the registry; every other state removes it.
    if (state == com.intellij.platform.split.connection.events.ConnectedEvent) {
      ThinClientService.connectionHub().wireRegistry().A(wire)
    }
    else {
      ThinClientService.connectionHub().wireRegistry().N(wire)
    }
  }

  /**
   * Writes each state change with its previous value, one log line per change.
   */
  private fun logStateChange(prev: Maybe<com.intellij.platform.split.connection.events.ConnectionFlags>, new: com.intellij.platform.split.connection.events.ConnectionFlags) {
    val seed = 20637345973313L.toInt()
    log.info(
      decryptString(-28140806, -28127379, seed) + prev.asNullable +
      decryptString(-28140805, 28137866, seed) + new
    )
  }

  companion object {
    /**
     * Filled once when the class is initialised; decryptString decodes entries from here on
     * demand.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * A cache holding the same 49 slots as the table; null means the entry has not been decoded
     * yet.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(49)
    private val log: Logger = Logger.getInstance(Companion::class.java)

    // The string table is kept as two blocks of length-prefixed, XOR-masked chunks.
    private fun unpackStrings(): Array<String?> {
      // The second block's entries start where the first block's end, so together the blocks fill
      // one table.
      val table = arrayOfNulls<String>(49)
      val count = unpackBlock("", 5, 19, table, 0)
      unpackBlock("", 2, 14, table, count)
      return table
    }

    /**
     * Reads chunks in sequence. The first chunk's length is given; after each chunk, the next char
     * gives the length of the following chunk. For example, with firstLength 5 the chunk is chars
     * 0 to 4, char 5 holds the next length L, and the next chunk is chars 6 to 5+L. Returns the
     * next free table index.
     */
    private fun unpackBlock(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          // Each char's mask is the block key XOR one of seven per-position masks, chosen by
          // position mod 7, so the mask pattern repeats every seven chars.
          chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
        }
        table[count++] = String(chars).intern()
        pos += length
        // The block ends when the read position reaches the end of the data; there is no count or
        // terminator.
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
        pos++
      }
    }

    /**
     * Supplies the per-position mask for positions 0 to 6; unpackBlock passes only values in that
     * range.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 36
      1 -> 69
      2 -> 100
      3 -> 49
      4 -> 83
      5 -> 110
      else -> 62
    }

    // Decodes an entry of the string table on first use and caches it.
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of the combined values are used as the table index.
      val index = (id xor seed xor 0xffff9e93.toInt()) and 0xffff
      // A cached string is returned at once, so each entry is decoded at most once.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The entry's first char, cut to one byte, is mapped through the substitution table; the
      // result is subtracted from both starting keys.
      val shift = substitute(chars[0].code and 0xff)
      val mixed = key xor seed
      // Subtraction may go below zero, so 256 is added to keep the key in 0 to 255. For example, a
      // low byte of 10 minus a shift of 40 gives -30, which becomes 226.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes from the second-lowest byte of key XOR seed.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Chars at even and odd positions use separate keys.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char, that key is rotated right by three bits within a byte and XORed with
          // the char just decoded, so every output depends on all earlier chars at the same
          // parity. For example, a key of 9 (00001001) rotates to 33 (00100001) before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and cached, so repeated calls return the same instance.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * A fixed byte-to-byte lookup: inputs 0 to 254 are listed, and any other value maps to 23.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 6
      1 -> 197
      2 -> 78
      3 -> 177
      4 -> 99
      5 -> 116
      6 -> 13
      7 -> 91
      8 -> 129
      9 -> 81
      10 -> 35
      11 -> 224
      12 -> 121
      13 -> 139
      14 -> 226
      15 -> 203
      16 -> 4
      17 -> 117
      18 -> 230
      19 -> 152
      20 -> 236
      21 -> 101
      22 -> 235
      23 -> 243
      24 -> 26
      25 -> 187
      26 -> 111
      27 -> 154
      28 -> 228
      29 -> 205
      30 -> 14
      31 -> 17
      32 -> 191
      33 -> 131
      34 -> 68
      35 -> 122
      36 -> 76
      37 -> 123
      38 -> 54
      39 -> 215
      40 -> 45
      41 -> 82
      42 -> 192
      43 -> 240
      44 -> 169
      45 -> 156
      46 -> 18
      47 -> 166
      48 -> 9
      49 -> 112
      50 -> 53
      51 -> 185
      52 -> 172
      53 -> 232
      54 -> 60
      55 -> 33
      56 -> 97
      57 -> 221
      58 -> 210
      59 -> 255
      60 -> 158
      61 -> 79
      62 -> 46
      63 -> 3
      64 -> 27
      65 -> 143
      66 -> 115
      67 -> 171
      68 -> 8
      69 -> 198
      70 -> 222
      71 -> 211
      72 -> 21
      73 -> 202
      74 -> 194
      75 -> 124
      76 -> 151
      77 -> 87
      78 -> 125
      79 -> 12
      80 -> 10
      81 -> 227
      82 -> 216
      83 -> 175
      84 -> 223
      85 -> 42
      86 -> 106
      87 -> 238
      88 -> 62
      89 -> 180
      90 -> 195
      91 -> 138
      92 -> 114
      93 -> 113
      94 -> 167
      95 -> 173
      96 -> 5
      97 -> 218
      98 -> 92
      99 -> 147
      100 -> 251
      101 -> 57
      102 -> 141
      103 -> 127
      104 -> 252
      105 -> 96
      106 -> 134
      107 -> 155
      108 -> 201
      109 -> 74
      110 -> 183
      111 -> 77
      112 -> 135
      113 -> 66
      114 -> 165
      115 -> 253
      116 -> 31
      117 -> 242
      118 -> 193
      119 -> 176
      120 -> 98
      121 -> 150
      122 -> 49
      123 -> 103
      124 -> 67
      125 -> 186
      126 -> 71
      127 -> 119
      128 -> 52
      129 -> 200
      130 -> 249
      131 -> 51
      132 -> 56
      133 -> 50
      134 -> 214
      135 -> 225
      136 -> 36
      137 -> 233
      138 -> 137
      139 -> 219
      140 -> 43
      141 -> 22
      142 -> 148
      143 -> 65
      144 -> 19
      145 -> 85
      146 -> 189
      147 -> 196
      148 -> 94
      149 -> 164
      150 -> 204
      151 -> 105
      152 -> 40
      153 -> 208
      154 -> 163
      155 -> 38
      156 -> 80
      157 -> 206
      158 -> 220
      159 -> 145
      160 -> 241
      161 -> 179
      162 -> 30
      163 -> 146
      164 -> 190
      165 -> 59
      166 -> 37
      167 -> 28
      168 -> 29
      169 -> 181
      170 -> 89
      171 -> 47
      172 -> 244
      173 -> 93
      174 -> 7
      175 -> 234
      176 -> 64
      177 -> 102
      178 -> 100
      179 -> 162
      180 -> 73
      181 -> 11
      182 -> 170
      183 -> 157
      184 -> 104
      185 -> 140
      186 -> 188
      187 -> 110
      188 -> 72
      189 -> 245
      190 -> 209
      191 -> 39
      192 -> 69
      193 -> 247
      194 -> 107
      195 -> 254
      196 -> 25
      197 -> 61
      198 -> 15
      199 -> 159
      200 -> 24
      201 -> 168
      202 -> 248
      203 -> 231
      204 -> 16
      205 -> 142
      206 -> 136
      207 -> 120
      208 -> 32
      209 -> 160
      210 -> 199
      211 -> 161
      212 -> 144
      213 -> 128
      214 -> 95
      215 -> 88
      216 -> 133
      217 -> 246
      218 -> 20
      219 -> 83
      220 -> 84
      221 -> 109
      222 -> 229
      223 -> 63
      224 -> 184
      225 -> 132
      226 -> 86
      227 -> 182
      228 -> 90
      229 -> 58
      230 -> 118
      231 -> 126
      232 -> 48
      233 -> 1
      234 -> 70
      235 -> 108
      236 -> 2
      237 -> 44
      238 -> 55
      239 -> 250
      240 -> 153
      241 -> 213
      242 -> 149
      243 -> 237
      244 -> 41
      245 -> 212
      246 -> 174
      247 -> 239
      248 -> 34
      249 -> 130
      250 -> 178
      251 -> 217
      252 -> 207
      253 -> 75
      254 -> 0
      else -> 23
    }
  }
}
