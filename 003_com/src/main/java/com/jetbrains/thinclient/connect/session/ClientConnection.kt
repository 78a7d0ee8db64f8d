/*
 * Connects a thin client to a server session and keeps reconnecting until a fatal error or
 * cancellation. `start` passes `serverUri` to `m.M.A().A` and launches a fingerprint write in the
 * scope that `m.M.A().A()` returns. `connect` stores the user name and then runs `connectTraced`.
 * Each pass of that loop opens telemetry spans and collects the settings flow on the EDT until an
 * exception ends the pass. Client-side errors and cancellation are rethrown; server-side and other
 * errors are logged and the loop retries. All log texts, span names and the `tag` come from a
 * companion string table that `decrypt` decodes lazily and caches.
 */
package com.jetbrains.thinclient.connect.session

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.A.m
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.session.ClientSettings
import com.jetbrains.thinclient.session.ConnectionSettings
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Abstracts the client side of a session establishment
 */
class ClientConnection(
    private val clientName: String,
    private val serverUri: URI,
) : Connectable {

    /**
     * Computed once per instance through `decrypt`; repeated reads return this stored value, and
     * `decrypt` itself caches the decoded entry for later calls with the same index.
     */
    override val tag = decrypt(-2140373100 + -(-1733).toChar().code, -2140373100 + -(-16142).toChar().code, 31763437714488L.toInt())

    /**
     * Returns as soon as the fingerprint coroutine is launched; it does not wait for
     * `saveFingerprint` to finish.
     */
    override suspend fun start() {
        m.M.A().A(serverUri)
        m.M.A().A().launch {
            saveFingerprint(serverUri)
        }
    }

    /**
     * The return type is Nothing, so this never completes normally and ends only by throwing. The
     * user name is stored before any attempt so every pass sees it.
     */
    suspend fun connect(
        connectionInfoFlow: StateFlow<ConnectionSettings>,
        userName: String,
    ): Nothing {
        LocalUserSettings.userName = userName
        // `coroutineScope` ties the retry loop to the caller's coroutine, so cancelling the caller
        // cancels the loop.
        coroutineScope {
            connectTraced(connectionInfoFlow)
        }
    }

    // Retries the connection until it is cancelled or fails with a fatal error
    private suspend fun connectTraced(
        connectionInfoFlow: StateFlow<ConnectionSettings>,
    ): Nothing {
        // `toInt` keeps only the low 32 bits of the Long; the same key is passed to every
        // `decrypt` call in this method.
        val key = 106974180816177L.toInt()
        // Called once before the loop, not again on each retry.
        m.M.A().N(true)
        while (true) {
            // This check sits outside the try, so a cancellation detected here propagates without
            // reaching the logging catch below. It also stops a loop that keeps failing with
            // server errors, since those passes otherwise retry at once.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decrypt(-569630220 - -11618, -569630220 - -5957, key)
                // A separate span is started and ended immediately under a derived name, so each
                // attempt leaves a marker even if the main span below never ends cleanly.
                tracer.spanBuilder(spanName + decrypt(-569630220 - -11619, -569630220 - -5173, key)).startSpan().end()
                val span = tracer.spanBuilder(spanName).startSpan()
                try {
                    // `use` closes the context scope when `applyOnEdt` throws, which it always
                    // does because it never returns normally.
                    span.makeCurrent().use {
                        applyOnEdt(connectionInfoFlow)
                    }
                }
                catch (e: CancellationException) {
                    // Rethrown before the generic catch so that cancellation does not mark the
                    // span with ERROR status. Kotlin's coroutine CancellationException is an alias
                    // of this Java class, so coroutine cancellation is caught here.
                    throw e
                }
                catch (e: Throwable) {
                    span.setStatus(StatusCode.ERROR)
                    throw e
                }
                finally {
                    // Runs on every exit path, so the span is ended once per attempt whatever was
                    // thrown.
                    span.end()
                }
            }
            catch (e: com.intellij.platform.split.connection.error.ClientConnectionException) {
                // A ClientConnectionException is logged and rethrown, which ends `connect` and the
                // whole retry loop.
                logger.info(decrypt(-569630220 - -11622, -569630220 - -4757, key) + e.message + decrypt(-569630220 - -11623, -569630220 - -12577, key))
                throw e
            }
            catch (e: com.intellij.platform.split.connection.error.ServerConnectionException) {
                // A ServerConnectionException is logged at info level and swallowed, so the loop
                // starts the next attempt straight away with no delay.
                logger.info(decrypt(-569630220 - -11620, -569630220 - -7813, key) + e.message + decrypt(-569630220 - -11621, 569630220 - 10126, key))
            }
            catch (e: CancellationException) {
                // Logs the cancellation and rethrows it, so the caller's cancellation is never
                // swallowed by the loop.
                logger.info(decrypt(-569630220 - -11626, -569630220 - 2304, key))
                throw e
            }
            catch (e: Throwable) {
                // Any other failure is logged as an error and then retried, so an unexpected
                // exception does not end the connection.
                logger.error(decrypt(-569630220 - -11627, -569630220 - 8378, key), e)
            }
        }
    }

    /**
     * Collecting a StateFlow never finishes on its own, so this suspends on the EDT until
     * cancellation or another exception ends the collection. That is why the declared result is
     * Nothing. The empty collector ignores every value.
     */
    private suspend fun applyOnEdt(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing =
        withContext(Dispatchers.EDT) {
            connectionInfoFlow.collect { }
        }

    /**
     * If `ClientSettings.clientId()` throws, a decoded constant is used instead, so the
     * fingerprint is still written for the URI.
     */
    private fun saveFingerprint(uri: URI) {
        val fingerprint = try {
            ClientSettings.clientId()
        } catch (e: Throwable) {
            decrypt(1253291340 + (-27618).toChar().code, -1253291340 + -(-22934).toChar().code, 101491330528006L.toInt())
        }
        val fingerprintClient = ClientFingerprint.from(uri, fingerprint)
        FingerprintJsonManager().writeSessionFingerprint(fingerprintClient)
    }


    companion object {
        // Encoded string table, split into length-prefixed segments
        private val encodedStrings: Array<String?> = run {
            // Seventeen slots, the same size as `decodedStrings`, so both arrays share index
            // values.
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var blob = ""
            var segmentLength = 8
            var index = -1
            var mask = 94
            var secondPart = false
            while (true) {
                // The pre-increment skips the length character that precedes every segment after
                // the first.
                index++
                strings[count++] = unmask(blob.substring(index, index + segmentLength), mask)
                index += segmentLength
                if (index < blob.length) {
                    // The character just past a segment holds the length of the next segment as
                    // its char code.
                    segmentLength = blob[index].code
                } else if (!secondPart) {
                    // When the first blob is used up, parsing switches once to a second blob with
                    // its own first-segment length and mask.
                    blob = ""
                    segmentLength = 9
                    index = -1
                    mask = 124
                    secondPart = true
                } else {
                    // Ends after the second blob, so every slot filled comes from one of the two
                    // halves.
                    break
                }
            }
            strings
        }

        /**
         * Lazily filled cache of decoded entries; a null slot means the entry has not been
         * requested yet.
         */
        private val decodedStrings = arrayOfNulls<String>(17)

        private val logger = Logger.getInstance(ClientConnection.Companion::class.java)

        /**
         * Each char is XORed with `mask xor salt`, where the salt cycles through seven values by
         * position. With mask 94, positions 0 and 7 both use 94 xor 20 = 74, because 7 % 7 = 0.
         * The result is interned.
         */
        private fun unmask(segment: String, mask: Int): String {
            val chars = segment.toCharArray()
            for (index in chars.indices) {
                val salt = when (index % 7) {
                    0 -> 20
                    1 -> 79
                    2 -> 97
                    3 -> 37
                    4 -> 117
                    5 -> 118
                    else -> 72
                }
                chars[index] = (chars[index].code xor (mask xor salt)).toChar()
            }
            return String(chars).intern()
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // The index must land in 0..16, otherwise the array access below throws. The `and
            // 0xffff` keeps only the low 16 bits of the XOR.
            val index = (id xor key xor 0x7a63) and 0xffff
            if (decodedStrings[index] == null) {
                // The `!!` requires that the table slot was filled while the table was built.
                val chars = encodedStrings[index]!!.toCharArray()
                // `base` is looked up from the low 8 bits of the first encoded char; a code of 255
                // falls through to the else branch.
                val base = when (chars[0].code and 0xff) {
                    0 -> 38
                    1 -> 181
                    2 -> 121
                    3 -> 132
                    4 -> 217
                    5 -> 99
                    6 -> 30
                    7 -> 106
                    8 -> 145
                    9 -> 148
                    10 -> 111
                    11 -> 209
                    12 -> 213
                    13 -> 154
                    14 -> 47
                    15 -> 133
                    16 -> 23
                    17 -> 84
                    18 -> 176
                    19 -> 175
                    20 -> 74
                    21 -> 1
                    22 -> 153
                    23 -> 201
                    24 -> 207
                    25 -> 118
                    26 -> 131
                    27 -> 112
                    28 -> 31
                    29 -> 26
                    30 -> 42
                    31 -> 149
                    32 -> 130
                    33 -> 85
                    34 -> 251
                    35 -> 3
                    36 -> 15
                    37 -> 172
                    38 -> 226
                    39 -> 167
                    40 -> 103
                    41 -> 63
                    42 -> 193
                    43 -> 211
                    44 -> 162
                    45 -> 124
                    46 -> 6
                    47 -> 188
                    48 -> 94
                    49 -> 5
                    50 -> 179
                    51 -> 218
                    52 -> 40
                    53 -> 20
                    54 -> 196
                    55 -> 54
                    56 -> 160
                    57 -> 219
                    58 -> 80
                    59 -> 137
                    60 -> 13
                    61 -> 183
                    62 -> 202
                    63 -> 192
                    64 -> 250
                    65 -> 83
                    66 -> 173
                    67 -> 37
                    68 -> 249
                    69 -> 254
                    70 -> 98
                    71 -> 165
                    72 -> 169
                    73 -> 146
                    74 -> 180
                    75 -> 90
                    76 -> 101
                    77 -> 119
                    78 -> 16
                    79 -> 71
                    80 -> 75
                    81 -> 208
                    82 -> 234
                    83 -> 11
                    84 -> 248
                    85 -> 197
                    86 -> 150
                    87 -> 243
                    88 -> 166
                    89 -> 43
                    90 -> 184
                    91 -> 12
                    92 -> 51
                    93 -> 93
                    94 -> 53
                    95 -> 115
                    96 -> 78
                    97 -> 59
                    98 -> 174
                    99 -> 144
                    100 -> 151
                    101 -> 109
                    102 -> 178
                    103 -> 36
                    104 -> 122
                    105 -> 225
                    106 -> 97
                    107 -> 50
                    108 -> 14
                    109 -> 228
                    110 -> 128
                    111 -> 60
                    112 -> 216
                    113 -> 239
                    114 -> 177
                    115 -> 58
                    116 -> 233
                    117 -> 247
                    118 -> 238
                    119 -> 237
                    120 -> 33
                    121 -> 68
                    122 -> 230
                    123 -> 120
                    124 -> 244
                    125 -> 79
                    126 -> 123
                    127 -> 255
                    128 -> 206
                    129 -> 28
                    130 -> 143
                    131 -> 91
                    132 -> 62
                    133 -> 204
                    134 -> 95
                    135 -> 253
                    136 -> 152
                    137 -> 34
                    138 -> 236
                    139 -> 136
                    140 -> 113
                    141 -> 86
                    142 -> 189
                    143 -> 66
                    144 -> 44
                    145 -> 70
                    146 -> 242
                    147 -> 141
                    148 -> 48
                    149 -> 156
                    150 -> 76
                    151 -> 116
                    152 -> 49
                    153 -> 39
                    154 -> 240
                    155 -> 18
                    156 -> 185
                    157 -> 163
                    158 -> 135
                    159 -> 81
                    160 -> 235
                    161 -> 134
                    162 -> 17
                    163 -> 52
                    164 -> 72
                    165 -> 9
                    166 -> 215
                    167 -> 194
                    168 -> 108
                    169 -> 73
                    170 -> 199
                    171 -> 105
                    172 -> 0
                    173 -> 246
                    174 -> 164
                    175 -> 69
                    176 -> 8
                    177 -> 158
                    178 -> 102
                    179 -> 190
                    180 -> 22
                    181 -> 187
                    182 -> 203
                    183 -> 129
                    184 -> 56
                    185 -> 64
                    186 -> 171
                    187 -> 46
                    188 -> 104
                    189 -> 214
                    190 -> 170
                    191 -> 147
                    192 -> 87
                    193 -> 107
                    194 -> 32
                    195 -> 161
                    196 -> 41
                    197 -> 138
                    198 -> 100
                    199 -> 186
                    200 -> 252
                    201 -> 191
                    202 -> 117
                    203 -> 159
                    204 -> 4
                    205 -> 212
                    206 -> 19
                    207 -> 241
                    208 -> 77
                    209 -> 127
                    210 -> 229
                    211 -> 198
                    212 -> 7
                    213 -> 110
                    214 -> 168
                    215 -> 195
                    216 -> 25
                    217 -> 2
                    218 -> 220
                    219 -> 200
                    220 -> 10
                    221 -> 114
                    222 -> 205
                    223 -> 21
                    224 -> 222
                    225 -> 155
                    226 -> 140
                    227 -> 139
                    228 -> 92
                    229 -> 210
                    230 -> 55
                    231 -> 231
                    232 -> 126
                    233 -> 89
                    234 -> 221
                    235 -> 88
                    236 -> 45
                    237 -> 224
                    238 -> 24
                    239 -> 227
                    240 -> 182
                    241 -> 65
                    242 -> 82
                    243 -> 142
                    244 -> 27
                    245 -> 57
                    246 -> 245
                    247 -> 157
                    248 -> 29
                    249 -> 35
                    250 -> 61
                    251 -> 96
                    252 -> 232
                    253 -> 223
                    254 -> 67
                    else -> 125
                }
                // Mixing the call's `seed` with `key` gives two byte-sized starting keys, one for
                // even positions and one for odd positions.
                val mixed = seed xor key
                // Subtraction can go negative, so 256 is added to wrap the value into 0..255. For
                // example, a low byte of 10 with base 38 gives -28, which becomes 228.
                var evenKey = (mixed and 0xff) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                // `oddKey` takes the second byte of the mixed value, bits 8 to 15, and is wrapped
                // the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then XORed with the char
                        // just decoded, so each key depends on every earlier char at its parity.
                        // Starting from 1, the rotation gives 0 or 32, which is 32.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // The decoded text is interned and cached, so later calls with the same index skip
                // the decoding work.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
