/*
 * Tracks one guest's client session in a project. connect() stores the guest's connection handle,
 * channel, session id and session handler, then in the background tells the session handler and
 * the lifecycle statistics logger that the guest joined. reportSessionDuration() later reuses
 * those stored values: it computes how long the guest was connected, picks a disconnect reason
 * from the handle's state, and sends the matching disconnect notification and statistics.
 * connect() must run before reportSessionDuration(), which dereferences the handle that connect()
 * stored. Log texts come from a packed table in the companion and are decoded by index when first
 * needed.
 */
package com.intellij.cwm.backend.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.guest.GuestConnectionsService
import com.intellij.cwm.backend.guest.join.HostJoinLinkData
import com.intellij.cwm.backend.sessions.ClientMonikers
import com.intellij.cwm.backend.sessions.SessionHandler
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.host.ConnectionHandle
import com.intellij.platform.split.connection.host.DisconnectedState
import com.intellij.platform.split.connection.host.clients.RemoteConnectionHandle
import com.intellij.platform.split.connection.host.protocol.channel.ClientChannel
import com.jetbrains.codeWithMe.auth.ClientAuthInfo
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connections.ClientConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * clientSession identifies the guest and its project for every lookup below. scope runs the
 * connect-time coroutine and is the parent of the disconnect-time background child.
 */
internal class GuestSessionManager(
  private val clientSession: ClientProjectSession,
  private val scope: CoroutineScope,
) : LifetimedService() {

  companion object {
    // Messages are kept encoded and decoded on first use.
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Holds the decoded text for each slot of the packed table, so the two arrays have the same
     * size. A null slot means that entry has not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(17)

    private val LOG = logger<GuestSessionManager>()

    /**
     * The reported transport type is the enum constant's name string.
     */
    private fun toReportedTransportType(type: TransportType): String = type.name

    /**
     * Splits the packed data into chunks and XORs every char with the pass key combined with a
     * position mask. Each resulting chunk becomes the next slot of the table. It runs two passes
     * over two data strings, each with its own key and first-chunk length.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var dataLength = data.length
      // Only the first chunk of a pass has a fixed length. Every later length is read from the
      // data itself.
      var chunkLength = 14
      var key = 123
      var lastBlock = false
      var pos = -1
      while (true) {
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var i = 0
        do {
          // The mask repeats every seven chars within a chunk. Chars 0 and 7 both use 96, for
          // example, and each mask is XORed with the pass key before it is applied.
          val mask = when (i % 7) {
            0 -> 96
            1 -> 80
            2 -> 56
            3 -> 10
            4 -> 52
            5 -> 18
            else -> 29
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        }
        while (i < chars.size)
        // Each finished chunk is interned and stored in the next free slot, so chunk order sets
        // the slot order.
        strings[count++] = String(chars).intern()
        // After this step pos points at the length-prefix char. The pos++ at the top of the loop
        // then steps past that prefix to the chunk body.
        pos += chunkLength
        if (pos < dataLength) {
          // each following chunk is prefixed with its length
          chunkLength = data[pos].code
          continue
        }
        // The loop stops once the data of the second pass runs out. Running out in the first pass
        // switches to the second data string instead.
        if (lastBlock) {
          break
        }
        data = ""
        dataLength = data.length
        // The second pass starts with a first-chunk length of 'G'.code (71) and key 22. Setting
        // pos to -1 makes the next pos++ start reading at index 0.
        chunkLength = 'G'.code
        key = 22
        lastBlock = true
        pos = -1
      }
      return strings
    }

    /**
     * Returns the decoded text for one table slot and caches it. The slot comes from id and
     * methodKey, and the decoding keys come from seed and methodKey. Once a slot is cached, later
     * calls for it ignore seed.
     */
    private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
      // The slot is the low 16 bits of id xor methodKey xor 0x5145. For example, id xor methodKey
      // = 0x5144 gives slot 1.
      val index = (id xor methodKey xor 0x5145) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The shift depends on the low byte of the first encoded char, looked up in this table. A
        // byte of 255 falls through to 22.
        val shift = when (chars[0].code and 0xff) {
          0 -> 205
          1 -> 255
          2 -> 152
          3 -> 56
          4 -> 139
          5 -> 133
          6 -> 134
          7 -> 86
          8 -> 8
          9 -> 26
          10 -> 224
          11 -> 163
          12 -> 19
          13 -> 113
          14 -> 140
          15 -> 76
          16 -> 207
          17 -> 4
          18 -> 99
          19 -> 254
          20 -> 239
          21 -> 183
          22 -> 23
          23 -> 217
          24 -> 174
          25 -> 218
          26 -> 60
          27 -> 5
          28 -> 54
          29 -> 227
          30 -> 235
          31 -> 62
          32 -> 2
          33 -> 10
          34 -> 206
          35 -> 145
          36 -> 219
          37 -> 252
          38 -> 35
          39 -> 13
          40 -> 253
          41 -> 111
          42 -> 16
          43 -> 94
          44 -> 180
          45 -> 73
          46 -> 46
          47 -> 132
          48 -> 28
          49 -> 58
          50 -> 209
          51 -> 194
          52 -> 159
          53 -> 138
          54 -> 244
          55 -> 84
          56 -> 59
          57 -> 64
          58 -> 120
          59 -> 53
          60 -> 7
          61 -> 40
          62 -> 106
          63 -> 144
          64 -> 154
          65 -> 151
          66 -> 229
          67 -> 34
          68 -> 38
          69 -> 222
          70 -> 171
          71 -> 190
          72 -> 108
          73 -> 232
          74 -> 146
          75 -> 118
          76 -> 41
          77 -> 57
          78 -> 18
          79 -> 47
          80 -> 247
          81 -> 166
          82 -> 230
          83 -> 104
          84 -> 24
          85 -> 175
          86 -> 9
          87 -> 216
          88 -> 223
          89 -> 172
          90 -> 241
          91 -> 31
          92 -> 30
          93 -> 130
          94 -> 93
          95 -> 191
          96 -> 124
          97 -> 245
          98 -> 39
          99 -> 147
          100 -> 119
          101 -> 162
          102 -> 142
          103 -> 212
          104 -> 168
          105 -> 61
          106 -> 169
          107 -> 45
          108 -> 165
          109 -> 74
          110 -> 72
          111 -> 187
          112 -> 123
          113 -> 125
          114 -> 81
          115 -> 220
          116 -> 236
          117 -> 95
          118 -> 228
          119 -> 43
          120 -> 192
          121 -> 44
          122 -> 161
          123 -> 226
          124 -> 237
          125 -> 91
          126 -> 66
          127 -> 204
          128 -> 67
          129 -> 148
          130 -> 71
          131 -> 149
          132 -> 77
          133 -> 112
          134 -> 11
          135 -> 251
          136 -> 221
          137 -> 48
          138 -> 214
          139 -> 63
          140 -> 92
          141 -> 177
          142 -> 181
          143 -> 238
          144 -> 158
          145 -> 68
          146 -> 173
          147 -> 248
          148 -> 231
          149 -> 201
          150 -> 250
          151 -> 1
          152 -> 49
          153 -> 193
          154 -> 115
          155 -> 90
          156 -> 240
          157 -> 78
          158 -> 109
          159 -> 136
          160 -> 249
          161 -> 197
          162 -> 246
          163 -> 135
          164 -> 114
          165 -> 32
          166 -> 88
          167 -> 55
          168 -> 242
          169 -> 69
          170 -> 14
          171 -> 195
          172 -> 128
          173 -> 156
          174 -> 98
          175 -> 170
          176 -> 12
          177 -> 27
          178 -> 234
          179 -> 141
          180 -> 50
          181 -> 17
          182 -> 243
          183 -> 179
          184 -> 225
          185 -> 202
          186 -> 20
          187 -> 102
          188 -> 116
          189 -> 107
          190 -> 65
          191 -> 33
          192 -> 37
          193 -> 208
          194 -> 210
          195 -> 150
          196 -> 82
          197 -> 75
          198 -> 211
          199 -> 185
          200 -> 51
          201 -> 182
          202 -> 87
          203 -> 85
          204 -> 203
          205 -> 52
          206 -> 3
          207 -> 233
          208 -> 200
          209 -> 184
          210 -> 196
          211 -> 100
          212 -> 131
          213 -> 96
          214 -> 29
          215 -> 188
          216 -> 215
          217 -> 21
          218 -> 157
          219 -> 117
          220 -> 36
          221 -> 0
          222 -> 160
          223 -> 25
          224 -> 137
          225 -> 189
          226 -> 89
          227 -> 127
          228 -> 186
          229 -> 199
          230 -> 178
          231 -> 80
          232 -> 79
          233 -> 15
          234 -> 105
          235 -> 42
          236 -> 101
          237 -> 143
          238 -> 70
          239 -> 129
          240 -> 198
          241 -> 97
          242 -> 213
          243 -> 122
          244 -> 6
          245 -> 155
          246 -> 176
          247 -> 153
          248 -> 167
          249 -> 83
          250 -> 103
          251 -> 126
          252 -> 110
          253 -> 121
          254 -> 164
          else -> 22
        }
        val mixed = seed xor methodKey
        // The low byte of mixed minus the shift, wrapped into 0..255. For example, a low byte of
        // 16 with shift 205 gives 16 - 205 + 256 = 67.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Same as the even key, but taken from bits 8 to 15 of mixed.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, so neighbouring chars are decoded
        // independently.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits, then mixed with the char just decoded.
            // Key 8 rotates to 1 before that XOR, because 8 ushr 3 = 1 and 8 shl 5 = 256, which is
            // masked away.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * The handle of the guest's active connection at the time connect() ran. reportSessionDuration
   * reads its state, and handleClientDisconnect reads its handshake.
   */
  private var connectionState: ConnectionHandle? = null

  /**
   * The channel of the stored handle, assigned in connect(). The disconnect path and
   * logGuestConnected read it instead of looking the channel up again.
   */
  var connection: ClientChannel? = null

  private var sessionId: String? = null

  private var sessionHandler: SessionHandler? = null

  /**
   * Starts as the construction time, then is reset when the connect coroutine begins. The reported
   * duration is measured from that reset.
   */
  private var sessionStartMillis: Long = System.currentTimeMillis()

  /**
   * Stores this guest's connection details from the connection manager and the join-link manager.
   * It then reports the connection asynchronously, so the caller does not wait for notification
   * retries.
   */
  fun connect() {
    val connectionManager = GuestConnectionsService.getInstance(clientSession.project).connectionManager as ClientConnectionManager
    val currentConnection = connectionManager.clients.getClient(clientSession.clientId)
    val joinLinkData = BackendJoinLinkManager.getInstance(clientSession.project)
    this.sessionId = joinLinkData.currentSessionId
    this.connectionState = currentConnection.activeConnection.handle
    this.connection = connectionState?.channel
    // A session handler exists only when the join link data is a HostJoinLinkData that has a
    // session context. Otherwise it stays null.
    this.sessionHandler = (joinLinkData.joinLinkData as? HostJoinLinkData)?.sessionContext?.sessionHandler

    if (sessionHandler == null) {
      // The error is logged only outside source runs and integration tests. Execution continues in
      // every case, and the notify methods later return early without a handler.
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(-1726978320 - -2833, -1726978320 - 9464, 98254239834950L.toInt()))
      }
    }

    // Runs on the IO dispatcher. logGuestConnected starts only after handleClientConnect has
    // finished, including any retries.
    scope.launch(Dispatchers.IO) {
      sessionStartMillis = System.currentTimeMillis()
      handleClientConnect(connectionManager)
      logGuestConnected()
    }
  }

  /**
   * Sends the disconnect notification and statistics for this guest. Every value is captured at
   * call time, and the sending itself happens in a background child of scope.
   */
  fun reportSessionDuration() {
    val connectionManager = GuestConnectionsService.getInstance(clientSession.project).connectionManager as ClientConnectionManager

    // The !! throws if connect() never stored a handle. The reason is one of two texts, chosen by
    // whether the handle is already in DisconnectedState.
    val disconnectReason = if (connectionState!!.state.value is DisconnectedState) {
      decryptString(1532732580 - 5374, -1532732580 - 21889, 57481080069856L.toInt())
    }
    else {
      decryptString(1532732580 - 5379, -1532732580 - -6903, 57481080069856L.toInt())
    }

    // The duration is fixed at call time, so any delay before the background work runs is not
    // counted.
    val clientConnectionDurationMillis = System.currentTimeMillis() - sessionStartMillis
    val counterService = clientSession.project.service<GuestCounterService>()
    // The guest count and user model are read now, before launching, so they reflect the moment of
    // disconnect.
    val guestsCount = counterService.currentGuestsCount
    val rdUserModel = FollowMeManager.getInstance(clientSession.project).getUser(clientSession.clientId)
    val jetBrainsClientSessionId = sessionId

    // Without a session id nothing is reported: neither the handler notification nor the
    // statistics event.
    if (jetBrainsClientSessionId == null) {
      LOG.error(decryptString(1532732580 - 5380, -1532732580 - 13626, 57481080069856L.toInt()))
      return
    }

    // The handler notification runs first. The statistics event follows even if that notification
    // failed, because handleClientDisconnect catches its own errors.
    scope.launchChildBackground {
      handleClientDisconnect(
        connectionManager = connectionManager,
        clientConnectionDurationInMillis = clientConnectionDurationMillis,
        disconnectReason = disconnectReason
      )
      logGuestDisconnected(
        clientConnectionDurationInMillis = clientConnectionDurationMillis,
        currentGuests = guestsCount,
        rdUserModel = rdUserModel,
        jetBrainsClientSessionId = jetBrainsClientSessionId
      )
    }
  }

  /**
   * Looks up the client's current active connection again, rather than using the values stored by
   * connect(). It gathers the identity details and forwards them to notifyGuestConnected.
   */
  private suspend fun handleClientConnect(connectionManager: ClientConnectionManager) {
    try {
      val currentConnection = connectionManager.clients.getClient(clientSession.clientId)
      val handle = currentConnection.activeConnection.handle
      val conn = handle.channel
      if (conn == null) {
        LOG.error(decryptString(848678250 - 59162, 848547180 + 56754, 78371116857116L.toInt()))
        return
      }
      // Auth info is available only when the handle is a RemoteConnectionHandle whose handshake
      // carries a ClientAuthInfo. Otherwise the moniker and user subject are null.
      val clientInfo = (handle as? RemoteConnectionHandle)?.handshake?.clientInfo as? ClientAuthInfo
      val connectedClientMoniker = clientInfo?.let { ClientMonikers.getMoniker(it) }
      val connectedUserSubject = clientInfo?.userSubject
      // The connection manager supplies the anonymized install id for this channel.
      val s = connectionManager.getClientInfo(conn)
      notifyGuestConnected(
        transportType = conn.transportType,
        clientAnonymizedInstallId = s.anonymizedInstallId,
        connectedClientMoniker = connectedClientMoniker,
        connectedUserSubject = connectedUserSubject
      )
    }
    catch (e: Throwable) {
      // Any Throwable is reduced to a warning with its message appended, so the statistics logging
      // after this call still runs.
      LOG.warn(decryptString(848678250 - 59159, -848547180 - 56518, 78371116857116L.toInt()) + e.message, e)
    }
  }

  private suspend fun handleClientDisconnect(
    connectionManager: ClientConnectionManager,
    clientConnectionDurationInMillis: Long,
    disconnectReason: String
  ) {
    try {
      // Uses the channel and handle stored by connect(), not a fresh lookup.
      val conn = connection
      if (conn == null) {
        LOG.error(decryptString(-674355150 - -6086, 674355150 - 11742, 67950003252923L.toInt()))
        return
      }
      val clientInfo = (connectionState as? RemoteConnectionHandle)?.handshake?.clientInfo as? ClientAuthInfo
      val disconnectedClientMoniker = clientInfo?.let { ClientMonikers.getMoniker(it) }
      val disconnectedUserSubject = clientInfo?.userSubject
      val s = connectionManager.getClientInfo(conn)
      notifyGuestDisconnected(
        transportType = conn.transportType,
        clientAnonymizedInstallId = s.anonymizedInstallId,
        clientConnectionDurationInMillis = clientConnectionDurationInMillis,
        disconnectedClientMoniker = disconnectedClientMoniker,
        disconnectReason = disconnectReason,
        disconnectedUserSubject = disconnectedUserSubject
      )
    }
    catch (e: Throwable) {
      LOG.warn(decryptString(-674355150 - -6087, 674355150 + 9520, 67950003252923L.toInt()) + e.message, e)
    }
  }

  private suspend fun notifyGuestConnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // Skips the notification without a session handler, logging an error outside source runs and
    // integration tests.
    if (sessionHandler == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(1667472540 + 56384, 1667472540 + 28060, 119616506702231L.toInt()))
      }
      return
    }
    // The handler call is wrapped in withExponentialRetry with arguments 2.0 and 3. The null check
    // above comes before the !! below.
    withExponentialRetry(2.0, 3) {
      sessionHandler!!.runNotifyGuestConnected(
        toReportedTransportType(transportType),
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject
      )
    }
  }

  private suspend fun notifyGuestDisconnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?
  ) {
    // Mirrors notifyGuestConnected: there is no notification without a handler.
    if (sessionHandler == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decryptString(-20184780 - -11572, -20184780 - -14515, 125696492732194L.toInt()))
      }
      return
    }
    // Retried the same way as the connect notification.
    withExponentialRetry(2.0, 3) {
      sessionHandler!!.runNotifyGuestDisconnected(
        toReportedTransportType(transportType),
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }

  /**
   * Records the connection event in the lifecycle statistics. The event includes the current guest
   * count, the guest's permission model and the transport type.
   */
  private fun logGuestConnected() {
    try {
      // Counts every guest session open in the project at this moment, which includes this one.
      val currentGuests = ClientSessionsManager.getProjectSessions(clientSession.project, ClientKind.GUEST).size

      val p = CwmSharedPermissionManager.getInstance(clientSession.project).getClientPermissionModel(this.clientSession)
      // currentSessionId!! and connection!! throw when either value is absent. That exception is
      // caught below, so the event is simply not recorded.
      CodeWithMeLifecycleLogger.onCwmGuestConnected(
        BackendJoinLinkManager.getInstance(clientSession.project).currentSessionId!!,
        clientSession.clientId,
        currentGuests,
        p.toStatisticsData(),
        connection!!.transportType,
        AppMode.isRemoteDevHost(),
      )
    }
    catch (e: Throwable) {
      LOG.warn(decryptString(412215150 - 16947, 412215150 - 12015, 57518614246514L.toInt()) + e.message, e)
    }
  }

  private fun logGuestDisconnected(
    clientConnectionDurationInMillis: Long,
    currentGuests: Int,
    rdUserModel: RdUserModel,
    jetBrainsClientSessionId: String
  ) {
    try {
      // Integer division truncates to whole minutes. For example, 150000 ms becomes 150 s, which
      // is reported as 2 minutes.
      val lifetimeInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      // The ClientId is rebuilt from the user model's id value rather than taken from
      // clientSession.
      CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        jetBrainsClientSessionId,
        ClientId(rdUserModel.userId.clientIdValue),
        currentGuests,
        lifetimeInMinutes
      )
    }
    catch (e: Throwable) {
      // A failure here is only logged as a warning and is not propagated to the coroutine.
      LOG.warn(decryptString(1889374050 + 53791, 1889374050 + 36177, 139008505950409L.toInt()) + e.message, e)
    }
  }
}
