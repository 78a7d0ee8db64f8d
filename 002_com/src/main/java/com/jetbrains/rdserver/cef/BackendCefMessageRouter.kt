/*
 * Routes CEF message-router queries to registered CefMessageRouterHandler instances from a suspend
 * entry point, and tracks which handler owns each unanswered query so that it can be cancelled.
 * handleQuery offers a query to the handlers in list order. The first handler that accepts it gets
 * a CompletableCefQueryCallback, which is filed in pendingQueries under that handler while the
 * coroutine awaits it. removeHandler and cancelPending reach into pendingQueries under its lock to
 * cancel callbacks, and handleQuery's finally block removes each callback once its await ends. Log
 * text and the text passed to cancel come from decodeString, which unmasks strings stored in the
 * companion's tables at class initialization and caches each result.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

/**
 * Stands in for the CefMessageRouter base class by keeping its own handler list and pending-query
 * table. Nothing here forwards queries to the base router; queries enter only through handleQuery.
 * The config is passed straight to the superclass constructor and is not read in this class.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
    /**
     * Handlers in the order handleQuery consults them. A copy-on-write list lets handleQuery's
     * for-loop iterate a snapshot while it is suspended in await, so addHandler or removeHandler
     * running meanwhile neither throws nor changes the running loop.
     */
    private val handlers: CopyOnWriteArrayList<CefMessageRouterHandler> = CopyOnWriteArrayList<CefMessageRouterHandler>()
    /**
     * Callbacks that a handler has accepted but that have not finished awaiting, keyed by the
     * accepting handler. One handler can hold many callbacks at once. Every read or write shown
     * here locks on this object.
     */
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

    /**
     * Does nothing. Registered handlers and pending callbacks are left as they are, so callers
     * that need queries cancelled must call cancelPending or removeHandler themselves.
     */
    override fun dispose() {
    }

    /**
     * Always reports success and never checks for duplicates. The same handler added twice is
     * consulted twice by handleQuery.
     */
    override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
        if (first) {
            // Index 0 makes the new handler the first one handleQuery asks, ahead of every earlier
            // registration.
            handlers.add(0, handler)
        } else {
            handlers.add(handler)
        }
        // No failure case exists, so true is returned unconditionally.
        return true
    }

    /**
     * Removes the handler, then cancels every callback still pending under it.
     * CopyOnWriteArrayList.remove drops only the first matching entry. If a handler was added
     * twice, one copy stays in the list, yet its pending callbacks are still cancelled.
     */
    override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
        val removed: Boolean = handlers.remove(handler)
        if (removed) {
            // Pending queries are cancelled only when the handler was actually in the list.
            // Removing an unknown handler returns false and touches nothing.
            synchronized(pendingQueries) {
                val callbacks = pendingQueries[handler]
                for (callback in callbacks) {
                    // The callbacks are not taken out of pendingQueries here. Each one leaves the
                    // map in handleQuery's finally block when its await ends. A handler with no
                    // pending callbacks yields an empty collection, so the loop body never runs.
                    callback.cancel(decodeString(945801120 + 26427, -945801120 - 29138, 93695657393608L.toInt()))
                }
            }
        }

        return removed
    }

    /**
     * Null arguments act as wildcards. For example, (b, null) cancels every pending callback
     * created for browser b across all handlers, (null, h) cancels everything h holds, and (null,
     * null) cancels every pending callback.
     */
    override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        synchronized(pendingQueries) {
            for (pair in pendingQueries.entrySet()) {
                // The entries are filtered by handler first, so only that handler's callbacks
                // reach the browser test below.
                if ((handler == null || handler == pair.key)) {
                    for (callback in pair.value) {
                        // The browser is matched with ==, that is equals, against the browser
                        // captured when handleQuery created the callback.
                        if (browser == null || browser == callback.browser) {
                            // Entries stay in the map here as well. handleQuery removes them once
                            // the awaiting coroutine finishes. toChar().code wraps any Int into
                            // 0..65535, and Long.toInt() keeps the low 32 bits, so each argument
                            // is a plain Int by the time decodeString sees it.
                            callback.cancel(decodeString(150075150 + (-6453).toChar().code, -150075150 - (-421).toChar().code, 80470657388239L.toInt()))
                        }
                    }
                }
            }
        }
    }

    /**
     * Suspends until one handler answers the query, and returns that handler's response or a
     * failure. Handlers are asked strictly in list order, and the first one whose onQuery returns
     * true owns the query. Later handlers are never asked, even when the owner ends in a failure.
     * If no handler accepts, the result is RdCefQueryFailure(-1, null). Coroutine cancellation is
     * rethrown after the owner has been told through onQueryCanceled.
     */
    suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
        // The lambda builds its text only when debug logging is on, so the request string is not
        // concatenated otherwise.
        log(browser, query) {
            decodeString(-637917690 - -(-15851).toChar().code, -637917690 - -24401, 112647764376320L.toInt()) + query.persistent + decodeString(-637917690 - -(-15850).toChar().code, -637917690 - -(-19481).toChar().code, 112647764376320L.toInt()) + query.request
        }

        // Converted once and passed unchanged to onQuery and to any onQueryCanceled call for this
        // query.
        val frame: CefFrame? = query.frame.fromModel()

        // The loop runs over a snapshot of the copy-on-write list taken when the loop starts. A
        // handler added while this query awaits is not consulted for it.
        for (handler in handlers) {
            // A new callback is made for every handler asked. A callback offered to a handler that
            // returns false is dropped and never enters pendingQueries.
            val callback: CompletableCefQueryCallback = CompletableCefQueryCallback(browser)

            // The handler may keep the callback and complete it later. Acceptance is signalled
            // only by this Boolean, and the answer arrives through await.
            if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
                log(browser, query) { decodeString(-1466017950 - -(-23810).toChar().code, 1466017950 - (-25939).toChar().code, 56958390299005L.toInt()) + handler }
                // The callback is registered before awaiting so that removeHandler and
                // cancelPending can reach it while this coroutine is suspended.
                synchronized(pendingQueries) {
                    pendingQueries.putValue(handler, callback)
                }

                // The callback yields the handler's response, and that response becomes this
                // method's result after the finally block runs.
                val response = try {
                    callback.await()
                } catch (ex: CancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decodeString(934529100 + 5242, 934529100 + 3871, 40777354039256L.toInt()) }
                    // Rethrown so the cancellation keeps propagating to the caller instead of
                    // being turned into a failure response.
                    throw ex
                } catch (cancellationException: OurCancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decodeString(1907199570 - (-17512).toChar().code, -1907068500 - (-174).toChar().code, 31917809123749L.toInt()) + cancellationException.message }
                    // Error code -1 is the same code used when no handler accepts, and the
                    // exception message is carried as the failure text.
                    return RdCefQueryFailure(-1, cancellationException.message)
                } finally {
                    synchronized(pendingQueries) {
                        // Removes only this callback under this handler, leaving the handler's
                        // other concurrent queries pending.
                        pendingQueries.remove(handler, callback)
                    }
                }
                log(browser, query) { decodeString(-487580400 - -13846, -487580400 - -2242, 19773541859366L.toInt()) + response }
                return response
            }
        }

        // Reached only after every handler in the snapshot returned false from onQuery, or when
        // the list was empty.
        log(browser, query) { decodeString(838848000 - 31286, -838848000 - -22832, 21308171567307L.toInt()) }
        // The null text distinguishes "nobody accepted" from a cancellation failure, which carries
        // a message with the same code.
        return RdCefQueryFailure(-1, null)
    }

    /**
     * Writes one debug line made of a prefix, the browser identifier, a separator, the query id,
     * another separator and the supplied message. All of this text, including the decodeString
     * calls, is built only after the debug check passes.
     */
    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        // The message provider is never invoked when debug logging is off, so callers can put
        // costly string work inside it.
        if (LOG.isDebugEnabled)
            LOG.debug(decodeString(-587848950 - 22816, 587848950 + 20567, 71218559834866L.toInt()) + browser.identifier + decodeString(-587848950 - 22815, -587848950 - (-29568).toChar().code, 71218559834866L.toInt()) + query.queryId + decodeString(-587848950 - 22818, -587848950 - (-30466).toChar().code, 71218559834866L.toInt()) + messageProvider())
    }

    companion object {
        /**
         * Seven-entry key applied cyclically by unpackStrings, so character j is masked with entry
         * j % 7. For example, characters 0 and 7 use the same entry.
         */
        private val decodeKey: IntArray = intArrayOf(114, 96, 58, 32, 107, 16, 7)
        /**
         * Masked strings filled once by init. decodeString reads these but never writes them, and
         * the array length caps the valid slot range at 0..17.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls<String>(18)
        /**
         * Lazily filled cache parallel to encodedStrings. A slot stays null until decodeString
         * first asks for it, and after that the same interned string is returned every time.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls<String>(18)

        /**
         * Runs the two unpacking passes in order. The second pass starts at the slot index the
         * first pass returned, so together they fill consecutive slots of encodedStrings.
         */
        init {
            var index = 0
            index = unpackStrings("", 7, 101, index)
            unpackStrings("", 17, 65, index)
        }

        // Splits a packed blob into length-prefixed segments, unmasks each one and stores it in encodedStrings.
        private fun unpackStrings(blob: String, firstLength: Int, mask: Int, start: Int): Int {
            // The next slot to fill. It is returned so that a following call can continue where
            // this one stopped.
            var index = start
            var length = firstLength
            var pos = 0
            while (true) {
                // Each segment has to hold at least one character, because the do-while body
                // touches index 0 before testing the size.
                val chars = blob.substring(pos, pos + length).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the pass mask combined with the cyclic key
                    // entry. For example, with mask 101 and key entry 114, the character is XORed
                    // with 101 xor 114, which is 23.
                    chars[j] = (chars[j].code xor (mask xor decodeKey[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                // Interning means equal strings loaded into different slots share one instance.
                encodedStrings[index++] = String(chars).intern()
                pos += length
                // The loop ends exactly when the read position reaches the end of the blob. The
                // return value is one past the last slot written.
                if (pos >= blob.length) {
                    return index
                }
                // Every segment after the first is preceded by one character whose code gives the
                // next segment's length. For example, a char with code 3 means the next three
                // characters form the next string.
                length = blob[pos].code
                pos++
            }
        }

        /**
         * Picks a slot from slotKey and salt, and on the first request for that slot unmasks the
         * stored string using seedKey, salt and a substitution value chosen by the string's first
         * character. The result is cached in decodedStrings, so later calls with the same slot
         * return it without redoing the work. Different argument triples that reduce to the same
         * slot share one cached result.
         */
        private fun decodeString(slotKey: Int, seedKey: Int, salt: Int): String {
            // The xor operations and the and mask bind left to right, giving ((slotKey xor salt)
            // xor 4880) and 65535. The result must land in 0..17 to index the 18-slot arrays.
            val slot = slotKey xor salt xor 4880 and 65535
            // There is no lock here. Two threads that miss the cache together each decode the same
            // stored string and store equal results.
            if (decodedStrings.get(slot) == null) {
                val chars = encodedStrings.get(slot)!!.toCharArray()
                val substitution: Int
                // The low byte of the stored string's first character, which is still masked,
                // selects one byte-sized substitution value. Because of the and 255, the key is
                // always in 0..255, so the else branch below covers only 255. The chosen value
                // becomes the offset subtracted from both starting masks.
                when (chars[0].code and 255) {
                    0 -> {
                        substitution = 244
                    }

                    1 -> {
                        substitution = 254
                    }

                    2 -> {
                        substitution = 188
                    }

                    3 -> {
                        substitution = 151
                    }

                    4 -> {
                        substitution = 45
                    }

                    5 -> {
                        substitution = 184
                    }

                    6 -> {
                        substitution = 75
                    }

                    7 -> {
                        substitution = 143
                    }

                    8 -> {
                        substitution = 218
                    }

                    9 -> {
                        substitution = 212
                    }

                    10 -> {
                        substitution = 54
                    }

                    11 -> {
                        substitution = 181
                    }

                    12 -> {
                        substitution = 39
                    }

                    13 -> {
                        substitution = 118
                    }

                    14 -> {
                        substitution = 96
                    }

                    15 -> {
                        substitution = 44
                    }

                    16 -> {
                        substitution = 142
                    }

                    17 -> {
                        substitution = 57
                    }

                    18 -> {
                        substitution = 242
                    }

                    19 -> {
                        substitution = 141
                    }

                    20 -> {
                        substitution = 123
                    }

                    21 -> {
                        substitution = 250
                    }

                    22 -> {
                        substitution = 134
                    }

                    23 -> {
                        substitution = 206
                    }

                    24 -> {
                        substitution = 164
                    }

                    25 -> {
                        substitution = 59
                    }

                    26 -> {
                        substitution = 135
                    }

                    27 -> {
                        substitution = 233
                    }

                    28 -> {
                        substitution = 2
                    }

                    29 -> {
                        substitution = 127
                    }

                    30 -> {
                        substitution = 41
                    }

                    31 -> {
                        substitution = 32
                    }

                    32 -> {
                        substitution = 6
                    }

                    33 -> {
                        substitution = 5
                    }

                    34 -> {
                        substitution = 51
                    }

                    35 -> {
                        substitution = 106
                    }

                    36 -> {
                        substitution = 154
                    }

                    37 -> {
                        substitution = 100
                    }

                    38 -> {
                        substitution = 16
                    }

                    39 -> {
                        substitution = 93
                    }

                    40 -> {
                        substitution = 114
                    }

                    41 -> {
                        substitution = 203
                    }

                    42 -> {
                        substitution = 50
                    }

                    43 -> {
                        substitution = 87
                    }

                    44 -> {
                        substitution = 68
                    }

                    45 -> {
                        substitution = 252
                    }

                    46 -> {
                        substitution = 189
                    }

                    47 -> {
                        substitution = 36
                    }

                    48 -> {
                        substitution = 80
                    }

                    49 -> {
                        substitution = 192
                    }

                    50 -> {
                        substitution = 236
                    }

                    51 -> {
                        substitution = 110
                    }

                    52 -> {
                        substitution = 180
                    }

                    53 -> {
                        substitution = 21
                    }

                    54 -> {
                        substitution = 27
                    }

                    55 -> {
                        substitution = 40
                    }

                    56 -> {
                        substitution = 163
                    }

                    57 -> {
                        substitution = 43
                    }

                    58 -> {
                        substitution = 172
                    }

                    59 -> {
                        substitution = 78
                    }

                    60 -> {
                        substitution = 157
                    }

                    61 -> {
                        substitution = 158
                    }

                    62 -> {
                        substitution = 240
                    }

                    63 -> {
                        substitution = 177
                    }

                    64 -> {
                        substitution = 116
                    }

                    65 -> {
                        substitution = 79
                    }

                    66 -> {
                        substitution = 89
                    }

                    67 -> {
                        substitution = 18
                    }

                    68 -> {
                        substitution = 161
                    }

                    69 -> {
                        substitution = 63
                    }

                    70 -> {
                        substitution = 174
                    }

                    71 -> {
                        substitution = 73
                    }

                    72 -> {
                        substitution = 152
                    }

                    73 -> {
                        substitution = 219
                    }

                    74 -> {
                        substitution = 176
                    }

                    75 -> {
                        substitution = 99
                    }

                    76 -> {
                        substitution = 214
                    }

                    77 -> {
                        substitution = 129
                    }

                    78 -> {
                        substitution = 223
                    }

                    79 -> {
                        substitution = 245
                    }

                    80 -> {
                        substitution = 107
                    }

                    81 -> {
                        substitution = 112
                    }

                    82 -> {
                        substitution = 120
                    }

                    83 -> {
                        substitution = 28
                    }

                    84 -> {
                        substitution = 92
                    }

                    85 -> {
                        substitution = 53
                    }

                    86 -> {
                        substitution = 247
                    }

                    87 -> {
                        substitution = 136
                    }

                    88 -> {
                        substitution = 221
                    }

                    89 -> {
                        substitution = 216
                    }

                    90 -> {
                        substitution = 109
                    }

                    91 -> {
                        substitution = 25
                    }

                    92 -> {
                        substitution = 121
                    }

                    93 -> {
                        substitution = 8
                    }

                    94 -> {
                        substitution = 34
                    }

                    95 -> {
                        substitution = 10
                    }

                    96 -> {
                        substitution = 160
                    }

                    97 -> {
                        substitution = 229
                    }

                    98 -> {
                        substitution = 90
                    }

                    99 -> {
                        substitution = 187
                    }

                    100 -> {
                        substitution = 42
                    }

                    101 -> {
                        substitution = 9
                    }

                    102 -> {
                        substitution = 64
                    }

                    103 -> {
                        substitution = 232
                    }

                    104 -> {
                        substitution = 148
                    }

                    105 -> {
                        substitution = 246
                    }

                    106 -> {
                        substitution = 88
                    }

                    107 -> {
                        substitution = 128
                    }

                    108 -> {
                        substitution = 170
                    }

                    109 -> {
                        substitution = 86
                    }

                    110 -> {
                        substitution = 81
                    }

                    111 -> {
                        substitution = 132
                    }

                    112 -> {
                        substitution = 61
                    }

                    113 -> {
                        substitution = 145
                    }

                    114 -> {
                        substitution = 239
                    }

                    115 -> {
                        substitution = 138
                    }

                    116 -> {
                        substitution = 97
                    }

                    117 -> {
                        substitution = 66
                    }

                    118 -> {
                        substitution = 102
                    }

                    119 -> {
                        substitution = 255
                    }

                    120 -> {
                        substitution = 196
                    }

                    121 -> {
                        substitution = 35
                    }

                    122 -> {
                        substitution = 133
                    }

                    123 -> {
                        substitution = 103
                    }

                    124 -> {
                        substitution = 197
                    }

                    125 -> {
                        substitution = 156
                    }

                    126 -> {
                        substitution = 15
                    }

                    127 -> {
                        substitution = 76
                    }

                    128 -> {
                        substitution = 147
                    }

                    129 -> {
                        substitution = 228
                    }

                    130 -> {
                        substitution = 85
                    }

                    131 -> {
                        substitution = 77
                    }

                    132 -> {
                        substitution = 67
                    }

                    133 -> {
                        substitution = 14
                    }

                    134 -> {
                        substitution = 58
                    }

                    135 -> {
                        substitution = 195
                    }

                    136 -> {
                        substitution = 126
                    }

                    137 -> {
                        substitution = 56
                    }

                    138 -> {
                        substitution = 225
                    }

                    139 -> {
                        substitution = 122
                    }

                    140 -> {
                        substitution = 183
                    }

                    141 -> {
                        substitution = 217
                    }

                    142 -> {
                        substitution = 72
                    }

                    143 -> {
                        substitution = 248
                    }

                    144 -> {
                        substitution = 153
                    }

                    145 -> {
                        substitution = 171
                    }

                    146 -> {
                        substitution = 139
                    }

                    147 -> {
                        substitution = 108
                    }

                    148 -> {
                        substitution = 71
                    }

                    149 -> {
                        substitution = 74
                    }

                    150 -> {
                        substitution = 167
                    }

                    151 -> {
                        substitution = 119
                    }

                    152 -> {
                        substitution = 104
                    }

                    153 -> {
                        substitution = 238
                    }

                    154 -> {
                        substitution = 101
                    }

                    155 -> {
                        substitution = 1
                    }

                    156 -> {
                        substitution = 178
                    }

                    157 -> {
                        substitution = 60
                    }

                    158 -> {
                        substitution = 231
                    }

                    159 -> {
                        substitution = 130
                    }

                    160 -> {
                        substitution = 220
                    }

                    161 -> {
                        substitution = 31
                    }

                    162 -> {
                        substitution = 185
                    }

                    163 -> {
                        substitution = 235
                    }

                    164 -> {
                        substitution = 52
                    }

                    165 -> {
                        substitution = 84
                    }

                    166 -> {
                        substitution = 149
                    }

                    167 -> {
                        substitution = 159
                    }

                    168 -> {
                        substitution = 33
                    }

                    169 -> {
                        substitution = 241
                    }

                    170 -> {
                        substitution = 204
                    }

                    171 -> {
                        substitution = 144
                    }

                    172 -> {
                        substitution = 30
                    }

                    173 -> {
                        substitution = 182
                    }

                    174 -> {
                        substitution = 175
                    }

                    175 -> {
                        substitution = 249
                    }

                    176 -> {
                        substitution = 200
                    }

                    177 -> {
                        substitution = 49
                    }

                    178 -> {
                        substitution = 4
                    }

                    179 -> {
                        substitution = 202
                    }

                    180 -> {
                        substitution = 251
                    }

                    181 -> {
                        substitution = 83
                    }

                    182 -> {
                        substitution = 131
                    }

                    183 -> {
                        substitution = 24
                    }

                    184 -> {
                        substitution = 137
                    }

                    185 -> {
                        substitution = 208
                    }

                    186 -> {
                        substitution = 23
                    }

                    187 -> {
                        substitution = 26
                    }

                    188 -> {
                        substitution = 199
                    }

                    189 -> {
                        substitution = 205
                    }

                    190 -> {
                        substitution = 222
                    }

                    191 -> {
                        substitution = 37
                    }

                    192 -> {
                        substitution = 95
                    }

                    193 -> {
                        substitution = 166
                    }

                    194 -> {
                        substitution = 115
                    }

                    195 -> {
                        substitution = 13
                    }

                    196 -> {
                        substitution = 124
                    }

                    197 -> {
                        substitution = 198
                    }

                    198 -> {
                        substitution = 169
                    }

                    199 -> {
                        substitution = 190
                    }

                    200 -> {
                        substitution = 19
                    }

                    201 -> {
                        substitution = 7
                    }

                    202 -> {
                        substitution = 117
                    }

                    203 -> {
                        substitution = 70
                    }

                    204 -> {
                        substitution = 237
                    }

                    205 -> {
                        substitution = 94
                    }

                    206 -> {
                        substitution = 150
                    }

                    207 -> {
                        substitution = 243
                    }

                    208 -> {
                        substitution = 168
                    }

                    209 -> {
                        substitution = 155
                    }

                    210 -> {
                        substitution = 227
                    }

                    211 -> {
                        substitution = 29
                    }

                    212 -> {
                        substitution = 65
                    }

                    213 -> {
                        substitution = 0
                    }

                    214 -> {
                        substitution = 210
                    }

                    215 -> {
                        substitution = 213
                    }

                    216 -> {
                        substitution = 173
                    }

                    217 -> {
                        substitution = 125
                    }

                    218 -> {
                        substitution = 179
                    }

                    219 -> {
                        substitution = 17
                    }

                    220 -> {
                        substitution = 11
                    }

                    221 -> {
                        substitution = 3
                    }

                    222 -> {
                        substitution = 234
                    }

                    223 -> {
                        substitution = 211
                    }

                    224 -> {
                        substitution = 193
                    }

                    225 -> {
                        substitution = 12
                    }

                    226 -> {
                        substitution = 113
                    }

                    227 -> {
                        substitution = 62
                    }

                    228 -> {
                        substitution = 22
                    }

                    229 -> {
                        substitution = 230
                    }

                    230 -> {
                        substitution = 224
                    }

                    231 -> {
                        substitution = 253
                    }

                    232 -> {
                        substitution = 165
                    }

                    233 -> {
                        substitution = 46
                    }

                    234 -> {
                        substitution = 38
                    }

                    235 -> {
                        substitution = 162
                    }

                    236 -> {
                        substitution = 207
                    }

                    237 -> {
                        substitution = 209
                    }

                    238 -> {
                        substitution = 91
                    }

                    239 -> {
                        substitution = 55
                    }

                    240 -> {
                        substitution = 82
                    }

                    241 -> {
                        substitution = 186
                    }

                    242 -> {
                        substitution = 48
                    }

                    243 -> {
                        substitution = 201
                    }

                    244 -> {
                        substitution = 98
                    }

                    245 -> {
                        substitution = 47
                    }

                    246 -> {
                        substitution = 191
                    }

                    247 -> {
                        substitution = 105
                    }

                    248 -> {
                        substitution = 146
                    }

                    249 -> {
                        substitution = 20
                    }

                    250 -> {
                        substitution = 226
                    }

                    251 -> {
                        substitution = 140
                    }

                    252 -> {
                        substitution = 111
                    }

                    253 -> {
                        substitution = 215
                    }

                    254 -> {
                        substitution = 194
                    }

                    else -> {
                        // The only key the explicit branches leave out is 255, which lands here.
                        substitution = 69
                    }
                }

                // Both starting masks below are reduced by this same offset.
                val offset = substitution
                // seedKey and salt together supply two mask bytes. The low byte seeds even
                // positions and the next byte seeds odd positions.
                var seed = seedKey xor salt
                // The subtraction is taken modulo 256. For example, a low byte of 48 with offset
                // 80 gives -32, which the next step lifts to 224.
                var evenMask = (seed and 255) - offset
                // Only one correction is needed, because both operands are in 0..255 and the
                // difference is never below -255.
                if (evenMask < 0) {
                    evenMask += 256
                }

                // The ushr 8 after the and 65535 isolates bits 8 to 15. For example, a seed whose
                // low 16 bits are 0x1234 yields 0x12 before the offset is taken off.
                var oddMask = ((seed and 65535) ushr 8) - offset
                if (oddMask < 0) {
                    oddMask += 256
                }

                // Even and odd positions run two independent mask chains, so each chain's state
                // depends only on the characters of its own parity.
                for (pos in chars.indices) {
                    val c = chars.get(pos)
                    if (pos % 2 == 0) {
                        chars.set(pos, (c.code xor evenMask).toChar())
                        // The next mask is the current one rotated by five bits, XORed with the
                        // just-unmasked character and cut to 8 bits. The chain therefore depends
                        // on the recovered text. For example, a mask of 1 becomes 32 after
                        // rotation, and an unmasked character with code 65 makes it 97.
                        evenMask = ((evenMask shl 5) or (evenMask ushr 3)) xor chars.get(pos).code and 255
                    } else {
                        // Same step for odd positions, using the chain seeded from the second seed
                        // byte.
                        chars.set(pos, (c.code xor oddMask).toChar())
                        oddMask = ((oddMask shl 5) or (oddMask ushr 3)) xor chars.get(pos).code and 255
                    }
                }

                // Stored interned, so repeated lookups and equal strings from other slots hand
                // back a single instance.
                decodedStrings.set(slot, String(chars).intern())
            }

            // Non-null at this point, because the branch above has just filled any empty slot.
            return decodedStrings.get(slot)!!
        }
    }
}
