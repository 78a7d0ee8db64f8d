/*
 * Runs a sequence of connection attempts. Each settings value from a StateFlow starts an attempt
 * under its own lifetime; the attempt resolves transport candidates, picks a transport, checks the
 * client id and version, and waits for the session to report the connected state. A second
 * collector of the same flow measures the gap between settings values and reports each gap after
 * the first as a reconnection, together with ping readings. Log text comes from a companion table
 * that is unpacked when the class loads and decoded slot by slot on first use.
 */
package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.N.A.N.w
import com.intellij.platform.split.connection.N.N.N
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.intellij.platform.split.connection.failures.ConnectionException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.remDevLinkFlowType

import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class ClientConnectionManager private constructor(val context: ClientConnection) {
    /**
     * Nested under the context lifetime, so ending the context ends the current attempt too; each
     * next() call hands out a new lifetime and ends the one handed out before it.
     */
    private val connectionLifetimes = SequentialLifetimes(context.lifetime)
    private val transportSession = context.session
    private val sessionName: String = context.session.name
    private val clientId: ClientId = context.session.clientId

    companion object {
        private val chunkMasks = intArrayOf(35, 12, 84, 99, 95, 9, 119)

        private val keyTable = intArrayOf(
            99, 157, 18, 254, 116, 66, 98, 28, 80, 167,
            7, 72, 199, 160, 4, 201, 156, 144, 79, 198,
            44, 43, 118, 228, 9, 122, 123, 97, 211, 27,
            115, 34, 237, 165, 36, 197, 56, 54, 184, 1,
            46, 105, 135, 83, 186, 22, 92, 62, 57, 205,
            41, 236, 128, 170, 126, 63, 145, 148, 14, 95,
            209, 152, 20, 214, 196, 169, 255, 137, 12, 89,
            77, 121, 26, 10, 200, 84, 159, 234, 32, 5,
            64, 187, 78, 106, 108, 40, 29, 149, 107, 48,
            240, 59, 113, 223, 2, 202, 193, 231, 60, 139,
            134, 127, 101, 71, 172, 100, 11, 253, 168, 218,
            35, 140, 93, 250, 15, 112, 235, 224, 163, 30,
            136, 131, 37, 180, 246, 206, 88, 182, 67, 23,
            143, 68, 90, 142, 120, 216, 47, 8, 70, 25,
            125, 227, 130, 86, 52, 31, 87, 192, 164, 33,
            178, 19, 13, 232, 217, 124, 225, 171, 45, 226,
            185, 138, 6, 51, 213, 219, 117, 24, 119, 245,
            207, 248, 73, 74, 238, 174, 147, 233, 110, 153,
            55, 69, 65, 220, 94, 141, 252, 251, 242, 181,
            42, 161, 150, 91, 162, 166, 221, 243, 179, 39,
            191, 114, 177, 58, 17, 21, 109, 241, 210, 16,
            129, 61, 230, 151, 49, 104, 132, 76, 222, 158,
            173, 146, 154, 53, 0, 195, 249, 215, 183, 190,
            176, 189, 38, 212, 155, 204, 247, 96, 50, 133,
            208, 175, 82, 244, 3, 81, 188, 103, 229, 85,
            203, 239, 194, 102, 75, 111
        )

        /**
         * Property initializers run in declaration order, so this line must stay below chunkMasks,
         * which unpackStrings reads.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Cache indexed by the same slot as encryptedStrings; an entry stays null until
         * decryptString first fills it.
         */
        private val decryptedStrings = arrayOfNulls<String>(14)

        private val logger = Logger.getInstance(Companion::class.java)

        // Each block holds chunks; the first chunk length is fixed, every following length is the char after a chunk.
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(14)
            var count = 0
            // Each triple holds a packed block, the length of its first chunk, and a key that is
            // XORed into every mask used on that block.
            for ((block, firstLength, blockKey) in listOf(Triple("", 39, 1), Triple("", 5, 21))) {
                var chunkLength = firstLength
                var start = 0
                while (true) {
                    val chars = block.substring(start, start + chunkLength).toCharArray()
                    var i = 0
                    do {
                        // The mask repeats every 7 characters, so position 8 uses chunkMasks[1]
                        // XOR the block key.
                        chars[i] = (chars[i].code xor (blockKey xor chunkMasks[i % 7])).toChar()
                        i++
                    } while (i < chars.size)
                    strings[count++] = String(chars).intern()
                    start += chunkLength
                    // A block ends when the next start reaches its length; otherwise the character
                    // at start is a length prefix and is skipped.
                    if (start >= block.length) break
                    chunkLength = block[start].code
                    start++
                }
            }
            return strings
        }

        // Decodes a stored string lazily and caches it by its slot.
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // The slot comes from the low 16 bits of index XOR key XOR a fixed constant, and it
            // must fall within the 14 entries.
            val slot = (index xor key xor 0xffffd3ad.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The first stored character picks a shift from keyTable, which is subtracted from
                // both starting keys below.
                val shift = keyTable[chars[0].code and 0xff]
                val mixed = seed xor key
                // Even positions start from the low byte of seed XOR key, less the shift, wrapped
                // into 0..255.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Odd positions start from the second byte of the same value.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character is decoded, its key is rotated right by 3 within 8
                        // bits and XORed with the decoded character, so each character depends on
                        // earlier ones of the same parity. For example, a key of 16 becomes 2 XOR
                        // c.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Later calls that map to this slot return the cached string without decoding it
                // again.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

    /**
     * Evaluated once when the object is built and reused in every reconnection report.
     */
    private val remoteName = context.connectionInfo.n()

    private fun logInfo(
        logger: Logger,
        message: String,
        throwable: Throwable? = null
    ) {
        // The conversion keeps only the low 32 bits of the literal, and that value is passed as
        // the key to each decryptString call below.
        val key = 55390729039420L.toInt()
        // Puts the session name between two stored strings ahead of the message, so the log lines
        // of different sessions can be told apart.
        logger.info(
            decryptString(1464182970 + 5335, 1464182970 - 8458, key) + sessionName +
                    decryptString(1464182970 + 5334, 1464182970 + 10884, key) + message,
            throwable
        )
    }

    private suspend fun runConnection(
        transportLifetime: Lifetime,
        connectionSettings: ConnectionSettings
    ) {
        val key = 70918837245442L.toInt()
        val transportCreator = w(transportLifetime)
        // The third argument is passed as null here; the candidates in the result feed
        // transportCreator before a transport is requested from it.
        val connectionResult = ConnectionInfoResolver.resolve(transportLifetime, connectionSettings, null)

        val transportCandidates = connectionResult.A()
        transportCreator.A(transportCandidates)
        logInfo(logger, decryptString(-337243110 - 20077, -337243110 - 12171, key))
        val transportInfo = transportCreator.A(transportLifetime)

        logger.info(
            decryptString(-337243110 - 20078, 337243110 + 29407, key) + sessionName +
                    decryptString(-337243110 - 20079, 337243110 + 16945, key) + transportInfo.name + ""
        )

        // The client version is read on every attempt and sent together with clientId and the
        // chosen transport.
        val clientVersionName = ThinClientService.getInstance().clientVersion()

        // The result is checked by type: an N ends the attempt with a ConnectionException, a W
        // continues the session setup, and null runs a call on the transport and then throws.
        when (val clientAck =
            com.intellij.platform.split.connection.N.N.F.A(clientId, clientVersionName, transportInfo)) {
            is N -> throw ConnectionException(
                transportSession.name + decryptString(-337243110 - 20080, 337243110 + 12357, key)
            )

            is com.intellij.platform.split.connection.N.N.W -> {
                logger.info(
                    transportSession.name +
                            decryptString(-337243110 - 20081, 337243110 + 34904, key) +
                            clientId.value
                )

                logInfo(logger, decryptString(-337243110 - 20083, 337243110 + 27587, key) + transportInfo.name + "")
                transportSession.A(transportInfo)
                logInfo(logger, decryptString(-337243110 - 20084, 337243110 + 35313, key))
                (transportSession.A() as ISource<com.intellij.platform.split.connection.events.ConnectionFlags>).nextValue { state ->
                    isActiveState(state)
                }
                transportSession.A()
            }

            null -> {
                transportInfo.A().M()
                throw ConnectionException(
                    transportSession.name + decryptString(-337243110 - 20082, -337243110 - 15260, key)
                )
            }
        }
    }

    /**
     * A StateFlow never completes, so this function never returns normally. An exception thrown by
     * runConnection leaves collect and cancels this scope. Because collect handles values one at a
     * time, a new value waits until the current attempt returns, and values that arrive in between
     * are conflated to the latest.
     */
    private suspend fun runConnections(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing = coroutineScope {
        connectionInfoFlow.collect { connectionSettings ->
            runConnection(connectionLifetimes.next(), connectionSettings)
        }
    }

    private suspend fun trackReconnections(
        connectionInfoFlow: StateFlow<ConnectionSettings>,
        pingTracker: ProtocolPingTracker
    ): Nothing = coroutineScope {
        var reconnectionStart: TimeMark? = null
        // The first value only sets the mark. Each later value reports the time since the previous
        // value, so values at 0 ms and 1500 ms report 1500 ms.
        connectionInfoFlow.collect {
            val start = reconnectionStart
            if (start != null) {
                reconnectionSucceeded(start.elapsedNow())
            }
            reconnectionStart = TimeSource.Monotonic.markNow()
        }
    }

    private fun reconnectionSucceeded(duration: Duration) {
        // Ping readings come from the context at report time, not from the tracker passed to
        // trackReconnections.
        val connectionMonitor = context.pingTracker
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            context.connectionInfo.N(),
            true,
            remoteName,
            connectionMonitor.pingDirect.value,
            connectionMonitor.pingUiThread.value,
            duration.inWholeMilliseconds,
            com.intellij.platform.split.connection.A.D.A(context.connectionInfo),
            remDevLinkFlowType
        )
    }

    /**
     * Only an exact match with ConnectedEvent counts as active; any other flags keep runConnection
     * waiting.
     */
    private fun isActiveState(state: com.intellij.platform.split.connection.events.ConnectionFlags): Boolean =
        state == com.intellij.platform.split.connection.events.ConnectedEvent

}
