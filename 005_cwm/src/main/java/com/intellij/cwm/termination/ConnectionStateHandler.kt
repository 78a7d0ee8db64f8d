/*
 * Turns connection-state events into what a guest user sees when a session is declined or ends.
 * onConnectionState is the entry point: a Declined state is converted by toTerminatedState and
 * passed on through dispatchState, and a Terminated state goes to showExitDialog. showExitDialog
 * moves onto the EDT and calls showConnectionDialog, which picks a dialog or a silent close from a
 * ClientSession code and passes handleExit as the close callback. Every literal message key and
 * error text comes from decodeString, which builds each string from a table filled once in the
 * companion init and caches it.
 */
package com.intellij.cwm.termination

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ClientSession
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionStateHandler(scope: CoroutineScope) : ConnectionStateListener(scope) {
  /**
   * Computed once, when the handler is constructed, from the application's current client session,
   * so it reflects the session active at that moment. It is used only as a prefix in the error
   * thrown for an unhandled code in showConnectionDialog.
   */
  val clientId = decodeString(-1600006053, -1600021098, 82409137519879L.toInt()) + ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

  /**
   * Only Declined and Terminated states are acted on, and every other kind is ignored. A decline
   * is not shown directly: it is re-expressed as a Terminated state and dispatched.
   */
  suspend fun onConnectionState(connectionState: ConnectionStateKind) {
    when (connectionState) {
      is ConnectionStateKind.Declined -> {
        dispatchState(connectionState.toTerminatedState())
      }
      is ConnectionStateKind.Terminated -> {
        showExitDialog(connectionState.exitCode, connectionState.message)
      }
      else -> {
      }
    }
  }

  /**
   * ModalityState.any() lets the block run on the EDT even while another modal dialog is open, so
   * the exit dialog is not held back by it. handleExit(exitCode) runs only if the chosen branch
   * invokes onClose.
   */
  suspend fun showExitDialog(exitCode: Int, message: String?) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(clientSessionOf(exitCode), message) { handleExit(exitCode) }
    }
  }

  /**
   * Maps each known decline reason to a ClientSession code plus that reason's DeclineReasonMessage
   * text. For example, GuestLimitReached becomes Terminated(GUEST_LIMIT_REACHED.toExitCode(), its
   * text). Any other reason throws IllegalStateException through error(). The names host and
   * session hold the code and the text.
   */
  private fun ConnectionStateKind.Declined.toTerminatedState(): ConnectionStateKind.Terminated {
    val (host, session) = when (reason) {
      ConnectionDeclineReason.UserDeclined -> Pair(ClientSession.CONNECTION_DECLINED, DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text())
      ConnectionDeclineReason.GuestLimitReached -> Pair(ClientSession.GUEST_LIMIT_REACHED, DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text())
      ConnectionDeclineReason.OtherControllerLaunched -> Pair(ClientSession.OTHER_CONTROLLER_LAUNCHED, DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text())
      ConnectionDeclineReason.HostExit -> Pair(ClientSession.HOST_EXIT, DeclineReasonMessage(ConnectionDeclineReason.HostExit).text())
      else -> error(decodeString(-265208781, 265199756, 35962026383718L.toInt()) + reason)
    }
    return ConnectionStateKind.Terminated(host.toExitCode(), session)
  }

  /**
   * Must be called on the EDT, and the assertion below enforces this. onClose is optional, and
   * some branches pass it to the dialog helpers instead of calling it here. SUCCESS and
   * PAYLOAD_INFO never invoke it.
   */
  internal fun showConnectionDialog(connectionCode: ClientSession, message: String?, onClose: Function0<Unit>? = null) {
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ClientSession.SUCCESS, ClientSession.PAYLOAD_INFO -> {
        // nothing to display
      }

      // These codes close the session without any dialog, calling onClose straight away.
      ClientSession.HOST_EXIT,
      ClientSession.HOST_PING_TIMEOUT,
        -> {
        onClose?.invoke()
      }

      ClientSession.GUEST_LIMIT_REACHED ->
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)

      ClientSession.CONNECTION_DECLINED -> {
        // showErrorDialog is modal, so onClose runs only after the user dismisses the error.
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decodeString(-747225285, -747213068, 34601003768421L.toInt())),
          PlatformFrontendSplitBundle.message(decodeString(-747225284, -747236341, 34601003768421L.toInt()))
        )
        onClose?.invoke()
      }

      ClientSession.NO_RETRIES_LEFT ->
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)

      ClientSession.HOST_ABSENT -> {
        // HOST_ABSENT requires a message, and a null message throws IllegalArgumentException
        // before any dialog is shown.
        if (message == null) throw IllegalArgumentException(decodeString(-747225283, 747217738, 34601003768421L.toInt()))
        GuestNotifications.showSessionNotFoundDialog(message, onClose)
      }

      ClientSession.OTHER_CONTROLLER_LAUNCHED ->
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)

      ClientSession.FREE_SESSION_DISCONNECT ->
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)

      ClientSession.CODE_KICKED ->
        GuestNotifications.showKickedByHostDialog(onClose = onClose)

      ClientSession.CODE_CLOSED ->
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)

      ClientSession.CODE_EXITING ->
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)

      ClientSession.CODE_ERROR,
      ClientSession.AUTHORIZATION_ERROR,
        -> {
        // A null message falls back to a bundle text, so both error codes always show some text.
        GuestNotifications.showCwmErrorDialog(message ?: CodeWithMeCommonBundle.message(decodeString(-747225282, -747208868, 34601003768421L.toInt())), onClose = onClose)
      }

      else -> error(clientId + decodeString(-747225281, 747236381, 34601003768421L.toInt()) + connectionCode)
    }
  }

  companion object {
    /**
     * Holds the packed form of each of the 9 strings, and is filled once in init.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazy cache parallel to encodedStrings: each slot stays null until decodeString first
     * computes that index.
     */
    private val decodedStrings: Array<String?>

    init {
      // The string table is packed as length-prefixed chunks in two blobs, each unmasked with its own key
      val strings = arrayOfNulls<String>(9)
      // Next free slot in strings; each decoded chunk takes one slot in order.
      var count = 0
      var data = ""
      var chunkLength = 2
      var key = 28
      var secondBlob = false
      while (true) {
        var position = 0
        while (true) {
          // Takes the current chunk of chunkLength chars starting at position. The do-while then
          // transforms every char of that chunk in place.
          val chars = data.substring(position, position + chunkLength).toCharArray()
          var index = 0
          do {
            // The mask cycles with period 7 over the chunk's char index, and each char is XORed
            // with key xor mask. For example, index 9 uses 9 % 7 = 2, so the mask is 125.
            val mask = when (index % 7) {
              0 -> 84
              1 -> 102
              2 -> 125
              3 -> 22
              4 -> 108
              5 -> 8
              else -> 60
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
            index++
          } while (index < chars.size)
          // Interning makes equal strings share one instance.
          strings[count++] = String(chars).intern()
          position += chunkLength
          // Reaching the end of the blob ends this pass. Otherwise the char right after a chunk
          // gives the next chunk's length and is skipped, which is why position advances once
          // more.
          if (position >= data.length) break
          chunkLength = data[position].code
          position++
        }
        // Two passes are run: after the first blob, the loop resets to the second blob with its
        // own starting chunk length and key, then stops after that pass.
        if (secondBlob) break
        data = ""
        chunkLength = 30
        key = 14
        secondBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    private fun decodeString(
      indexKey: Int,
      seedKey: Int,
      salt: Int
    ): String {
      // The three arguments fold into a 16-bit slot number, which must fall in 0..8 or the array
      // access throws.
      val index: Int = (indexKey xor salt xor -0x1aa3) and 0xffff
      if (decodedStrings[index] == null) {
        val ch = encodedStrings[index]!!.toCharArray()
        // The low byte of the stored string's first char selects a key from a fixed 256-entry
        // table. The first char is then transformed along with the rest.
        val key: Int = when (ch[0].code and 0xff) {
          0 -> 48
          1 -> 102
          2 -> 213
          3 -> 162
          4 -> 98
          5 -> 193
          6 -> 74
          7 -> 124
          8 -> 211
          9 -> 108
          10 -> 80
          11 -> 144
          12 -> 117
          13 -> 254
          14 -> 174
          15 -> 67
          16 -> 230
          17 -> 224
          18 -> 178
          19 -> 68
          20 -> 51
          21 -> 156
          22 -> 249
          23 -> 37
          24 -> 91
          25 -> 139
          26 -> 180
          27 -> 15
          28 -> 161
          29 -> 12
          30 -> 220
          31 -> 3
          32 -> 60
          33 -> 194
          34 -> 140
          35 -> 221
          36 -> 171
          37 -> 185
          38 -> 29
          39 -> 57
          40 -> 93
          41 -> 77
          42 -> 11
          43 -> 45
          44 -> 61
          45 -> 245
          46 -> 72
          47 -> 208
          48 -> 30
          49 -> 114
          50 -> 110
          51 -> 88
          52 -> 52
          53 -> 223
          54 -> 210
          55 -> 121
          56 -> 253
          57 -> 94
          58 -> 188
          59 -> 6
          60 -> 231
          61 -> 64
          62 -> 229
          63 -> 53
          64 -> 36
          65 -> 177
          66 -> 225
          67 -> 123
          68 -> 226
          69 -> 96
          70 -> 240
          71 -> 130
          72 -> 128
          73 -> 149
          74 -> 212
          75 -> 142
          76 -> 169
          77 -> 183
          78 -> 100
          79 -> 189
          80 -> 87
          81 -> 22
          82 -> 103
          83 -> 62
          84 -> 227
          85 -> 106
          86 -> 153
          87 -> 19
          88 -> 164
          89 -> 5
          90 -> 73
          91 -> 228
          92 -> 13
          93 -> 172
          94 -> 136
          95 -> 209
          96 -> 31
          97 -> 16
          98 -> 200
          99 -> 99
          100 -> 160
          101 -> 56
          102 -> 50
          103 -> 105
          104 -> 109
          105 -> 38
          106 -> 113
          107 -> 239
          108 -> 20
          109 -> 122
          110 -> 41
          111 -> 184
          112 -> 92
          113 -> 134
          114 -> 143
          115 -> 8
          116 -> 125
          117 -> 90
          118 -> 49
          119 -> 203
          120 -> 197
          121 -> 133
          122 -> 25
          123 -> 82
          124 -> 218
          125 -> 146
          126 -> 10
          127 -> 132
          128 -> 84
          129 -> 198
          130 -> 191
          131 -> 155
          132 -> 120
          133 -> 85
          134 -> 23
          135 -> 251
          136 -> 166
          137 -> 39
          138 -> 7
          139 -> 175
          140 -> 1
          141 -> 148
          142 -> 247
          143 -> 33
          144 -> 206
          145 -> 78
          146 -> 111
          147 -> 241
          148 -> 215
          149 -> 26
          150 -> 244
          151 -> 4
          152 -> 196
          153 -> 131
          154 -> 152
          155 -> 42
          156 -> 59
          157 -> 137
          158 -> 34
          159 -> 252
          160 -> 202
          161 -> 47
          162 -> 186
          163 -> 107
          164 -> 70
          165 -> 222
          166 -> 66
          167 -> 250
          168 -> 69
          169 -> 248
          170 -> 176
          171 -> 32
          172 -> 18
          173 -> 205
          174 -> 135
          175 -> 190
          176 -> 204
          177 -> 159
          178 -> 167
          179 -> 181
          180 -> 158
          181 -> 234
          182 -> 28
          183 -> 168
          184 -> 233
          185 -> 79
          186 -> 243
          187 -> 58
          188 -> 207
          189 -> 65
          190 -> 173
          191 -> 27
          192 -> 242
          193 -> 246
          194 -> 219
          195 -> 46
          196 -> 232
          197 -> 115
          198 -> 126
          199 -> 101
          200 -> 0
          201 -> 201
          202 -> 138
          203 -> 17
          204 -> 44
          205 -> 116
          206 -> 235
          207 -> 76
          208 -> 199
          209 -> 86
          210 -> 71
          211 -> 75
          212 -> 118
          213 -> 63
          214 -> 24
          215 -> 2
          216 -> 147
          217 -> 81
          218 -> 195
          219 -> 40
          220 -> 119
          221 -> 145
          222 -> 217
          223 -> 179
          224 -> 43
          225 -> 54
          226 -> 55
          227 -> 163
          228 -> 9
          229 -> 127
          230 -> 129
          231 -> 214
          232 -> 255
          233 -> 182
          234 -> 89
          235 -> 83
          236 -> 192
          237 -> 95
          238 -> 151
          239 -> 104
          240 -> 216
          241 -> 35
          242 -> 97
          243 -> 157
          244 -> 238
          245 -> 112
          246 -> 165
          247 -> 141
          248 -> 187
          249 -> 21
          250 -> 237
          251 -> 236
          252 -> 170
          253 -> 150
          254 -> 154
          else -> 14
        }
        // Two running byte states are derived from seedKey xor salt: s0 from bits 0 to 7 and s1
        // from bits 8 to 15, each minus key modulo 256. For example, a low byte of 10 with key 48
        // gives 10 + 256 - 48 = 218.
        val seed: Int = seedKey xor salt
        val lowByte: Int = seed and 0xff
        var s0: Int = if (lowByte < key) {
          lowByte + 256 - key
        } else {
          lowByte - key
        }
        var s1: Int = (seed and 0xffff) ushr 8
        s1 = if (s1 < key) {
          s1 + 256 - key
        } else {
          s1 - key
        }
        // Even positions use s0 and odd positions use s1. After each char is XORed, its state is
        // rotated-mixed with the char just produced and masked to a byte. Kotlin infix calls group
        // left to right, so the masking applies to the whole expression. Because each output feeds
        // the next state, chars must be processed in order.
        for (i in ch.indices) {
          val current: Char = ch[i]
          if (i.rem(2) == 0) {
            ch[i] = (current.code xor s0).toChar()
            s0 = s0 shl 5 or (s0 ushr 3) xor ch[i].code and 0xff
          }
          else {
            ch[i] = (current.code xor s1).toChar()
            s1 = s1 shl 5 or (s1 ushr 3) xor ch[i].code and 0xff
          }
        }
        // The result is stored so later calls with the same slot return the cached, interned
        // string without decoding again.
        decodedStrings[index] = String(ch).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
