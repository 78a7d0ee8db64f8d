/*
 * Tracks a connection's state as a replayed shared flow and lets a requested change through only
 * if a fixed transition table allows it. Callers pass requests to emitState, which queues them on
 * an internal flow. One collector launched in init reads the current state from the replay cache,
 * checks the pair with isValidTransition and publishes accepted states to mutableState. A second
 * collector hands each published state, starting with NotConnected, to the subclass's
 * onStateChanged. A request for the same state is dropped quietly, a disallowed one is logged at
 * error level, and one that goes back to NotConnected or out of Terminated raises
 * IllegalStateException; companion helpers build the log text from encoded data and cache it.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Manages both connection state and state change events
 * @property scope coroutine scope in which the class works
 */
abstract class ConnectionStateManager(
    protected val scope: CoroutineScope
) {
    /**
     * Prefix for every debug line written by emitState and isValidTransition, so one subclass's
     * messages can be told apart from another's.
     */
    abstract val tag: String

    /**
     * Current connection state; replays the latest value and starts as [ConnectionStateKind.NotConnected].
     */
    protected val mutableState: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow<ConnectionStateKind>(
       replay = REPLAY_COUNT,
       extraBufferCapacity = BUFFER_CAPACITY
    ).apply { tryEmit(initialState) }

    /**
     * Holds requested states before they are checked; only the first collector in init reads it,
     * so requests are checked one at a time in the order they were emitted.
     */
    private val emitFlow: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow(
        replay = REPLAY_COUNT,
        extraBufferCapacity = BUFFER_CAPACITY
    )

    /**
     * Read-only view of the published state; with a replay of one, a new subscriber gets the
     * latest accepted state at once.
     */
    fun getState(): SharedFlow<ConnectionStateKind> = mutableState.asSharedFlow()

    init {
        // Applies emitted states that form a valid transition from the current state.
        scope.launch {
            // Takes the current state from the replay cache for each request; because this is the
            // only writer of mutableState, the check and the emit cannot interleave with another
            // transition.
            emitFlow.collect { newState ->
                if (isValidTransition(getCurrentState(), newState)) {
                    // Replaces the replayed value, so getCurrentState returns this state from here
                    // on; the extra buffer lets this emit go ahead while slow subscribers lag by
                    // up to ten values.
                    mutableState.emit(newState)
                }
            }
        }
        // Forwards every state change to the subclass.
        scope.launch {
            // Runs onStateChanged once per published state, in order, and includes the initial
            // NotConnected because of the replay.
            getState().collect { state -> onStateChanged(state) }
        }
    }

    /**
     * Closes the connection.
     * @param exitCode The exit code indicating the reason for closure
     * @param message Optional message describing the closure reason
     */
    abstract suspend fun close(exitCode: Int, message: String?)

    /**
     * Called when connection state changes.
     * @param state The new connection state
     */
    abstract suspend fun onStateChanged(state: ConnectionStateKind)

    /**
     * Emits a state change event to subscribers.
     * @param state The new connection state to emit
     */
    suspend fun emitState(state: ConnectionStateKind) {
        // The lambda builds the message only when debug logging is on.
        logger.debug { tag + decodeString(-1425648390 - 3692, 1425648390 + 828, 73067409300295L.toInt()) + state }
        // Suspends only when the ten-slot buffer is full; the request is checked later by the
        // collector in init, so this call never reports whether it was accepted.
        emitFlow.emit(state)
    }

    /**
     * Returns the current connection state.
     */
    suspend fun getCurrentState(): ConnectionStateKind = mutableState.first()

    /**
     * Checks if a transition to a new state is valid.
     * @return `true` if the transition is valid, `false` otherwise
     */
    private fun isValidTransition(
        currentValue: ConnectionStateKind,
        newValue: ConnectionStateKind
    ): Boolean {
        logger.debug {
            // Logs both sides of the pair before the check.
            tag + decodeString(1698929340 + 28033, -1698929340 - 28593, 67085690181111L.toInt()) + currentValue +
                decodeString(1698929340 + 28032, -1698929340 - 43029, 67085690181111L.toInt()) + newValue
        }
        // Every branch returns or throws. Example: Connecting to Connected returns true; Faulted
        // to Connected logs an error and returns false; Connected to Connected returns false
        // without logging; Terminated to Connecting throws.
        return when (currentValue) {
            is ConnectionStateKind.NotConnected -> when (newValue) {
                is ConnectionStateKind.NotConnected -> return false
                is ConnectionStateKind.Connecting -> return true
                is ConnectionStateKind.Connected,
                is ConnectionStateKind.Faulted,
                is ConnectionStateKind.Closed,
                is ConnectionStateKind.Declined,
                is ConnectionStateKind.Terminated -> return logInvalidTransition(currentValue, newValue)
            }
            is ConnectionStateKind.Connecting -> when (newValue) {
                is ConnectionStateKind.NotConnected -> throwInvalidNotConnected(currentValue, newValue)
                is ConnectionStateKind.Connecting -> return false
                is ConnectionStateKind.Connected,
                is ConnectionStateKind.Faulted,
                is ConnectionStateKind.Closed,
                is ConnectionStateKind.Declined,
                is ConnectionStateKind.Terminated -> return true
            }
            is ConnectionStateKind.Connected -> when (newValue) {
                is ConnectionStateKind.NotConnected -> throwInvalidNotConnected(currentValue, newValue)
                is ConnectionStateKind.Connecting -> return logInvalidTransition(currentValue, newValue,)
                is ConnectionStateKind.Connected -> return false
                is ConnectionStateKind.Faulted,
                is ConnectionStateKind.Closed,
                is ConnectionStateKind.Declined,
                is ConnectionStateKind.Terminated -> return true
            }
            is ConnectionStateKind.Faulted -> when (newValue) {
                is ConnectionStateKind.NotConnected -> throwInvalidNotConnected(currentValue, newValue)
                is ConnectionStateKind.Connecting -> return true
                is ConnectionStateKind.Connected -> return logInvalidTransition(currentValue, newValue)
                is ConnectionStateKind.Faulted -> return false
                is ConnectionStateKind.Closed,
                is ConnectionStateKind.Declined -> return logInvalidTransition(currentValue, newValue)
                is ConnectionStateKind.Terminated -> return true
            }
            is ConnectionStateKind.Closed -> when (newValue) {
                is ConnectionStateKind.NotConnected -> throwInvalidNotConnected(currentValue, newValue)
                is ConnectionStateKind.Connecting -> return true
                is ConnectionStateKind.Connected,
                is ConnectionStateKind.Faulted -> return logInvalidTransition(currentValue, newValue,)
                is ConnectionStateKind.Closed -> return false
                is ConnectionStateKind.Declined -> return logInvalidTransition(currentValue, newValue)
                is ConnectionStateKind.Terminated -> return true
            }
            is ConnectionStateKind.Declined -> when (newValue) {
                is ConnectionStateKind.NotConnected -> throwInvalidNotConnected(currentValue, newValue)
                is ConnectionStateKind.Connecting -> return true
                is ConnectionStateKind.Connected,
                is ConnectionStateKind.Faulted,
                is ConnectionStateKind.Closed -> return logInvalidTransition(currentValue, newValue)
                is ConnectionStateKind.Declined -> return false
                is ConnectionStateKind.Terminated -> return true
            }
            is ConnectionStateKind.Terminated -> when (newValue) {
                is ConnectionStateKind.NotConnected,
                is ConnectionStateKind.Connecting,
                is ConnectionStateKind.Connected,
                is ConnectionStateKind.Faulted,
                is ConnectionStateKind.Closed,
                is ConnectionStateKind.Declined -> throwInvalidTerminated(currentValue, newValue)
                is ConnectionStateKind.Terminated -> return false
            }
        }
    }

    /**
     * Logs a disallowed pair at error level and returns false, so a table branch can reject the
     * request and record it in one expression.
     */
    private fun logInvalidTransition(
        currentState: ConnectionStateKind,
        newState: ConnectionStateKind
    ): Boolean {
        logger.error(
            decodeString(-1137687600 + 64229, -1137556530 - 60778, 50058981450619L.toInt()) + currentState +
                decodeString(-1137687600 + 64230, -1137556530 - 55579, 50058981450619L.toInt()) + newState
        )
        return false
    }

    /**
     * Throws IllegalStateException through error(); the Nothing return type lets the table use it
     * as a branch value, and the exception propagates out of the checking collector launched in
     * init.
     */
    private fun throwInvalidNotConnected(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
        error(
            decodeString(-318369030 - 64932, 318369030 + 47711, 116041744812186L.toInt()) + currentState +
                decodeString(-318369030 - 64931, -318369030 - 53672, 116041744812186L.toInt()) + newState
        )
    }

    /**
     * Terminated is final: every target except Terminated itself ends here.
     */
    private fun throwInvalidTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
        error(
            decodeString(86637270 + 1733, 86637270 + 17607, 42429895253076L.toInt()) + currentState +
                decodeString(86637270 + 1731, 86637270 + 23238, 42429895253076L.toInt()) + newState
        )
    }

    companion object {
        /**
         * Both flows keep only the latest value for late subscribers.
         */
        private const val REPLAY_COUNT: Int = 1
        /**
         * Values a flow can hold beyond the replayed one before an emit suspends.
         */
        private const val BUFFER_CAPACITY: Int = 10

        /**
         * Looked up by the low byte of a decoded string's first character to get the shift that
         * decodeString subtracts from both keys.
         */
        private val DECODE_TABLE = intArrayOf(70, 210, 124, 53, 173, 112, 98, 48, 200, 122, 16, 17, 245, 178, 93, 138, 97, 81, 28, 176, 73, 103, 177, 76, 230, 151, 5, 220, 114, 234, 246, 174, 3, 185, 46, 183, 167, 253, 205, 21, 125, 79, 26, 201, 209, 118, 170, 65, 187, 238, 30, 162, 227, 139, 57, 68, 49, 182, 150, 117, 233, 212, 184, 123, 23, 145, 148, 40, 19, 218, 55, 198, 241, 163, 59, 164, 149, 193, 186, 52, 95, 204, 132, 194, 83, 171, 133, 56, 89, 9, 250, 7, 100, 175, 202, 126, 74, 42, 156, 33, 54, 154, 106, 207, 147, 215, 237, 179, 61, 45, 191, 102, 108, 251, 135, 94, 4, 244, 119, 192, 96, 107, 214, 229, 36, 104, 82, 64, 240, 80, 206, 158, 140, 58, 189, 34, 219, 8, 208, 136, 32, 159, 88, 13, 248, 231, 131, 77, 78, 146, 99, 67, 235, 44, 254, 232, 165, 161, 121, 24, 60, 14, 211, 141, 142, 25, 15, 221, 252, 2, 66, 109, 91, 128, 51, 39, 196, 172, 255, 195, 115, 129, 203, 72, 199, 247, 37, 213, 85, 47, 50, 86, 223, 197, 143, 105, 110, 249, 84, 10, 62, 35, 6, 243, 137, 27, 180, 127, 90, 166, 155, 111, 116, 92, 1, 18, 113, 225, 20, 134, 71, 242, 38, 31, 222, 216, 29, 144, 75, 236, 12, 153, 43, 168, 224, 11, 228, 22, 239, 130, 0, 217, 63, 226, 87, 41, 190, 69, 169, 160, 157, 188, 152, 181, 101)
        /**
         * Used in turn by character position (j % size) while the chunks are built.
         */
        private val KEYS = intArrayOf(5, 57, 65, 40, 77, 64, 65)
        /**
         * Holds decodeString results by slot, so each slot is decoded once; it has the same nine
         * slots as strings.
         */
        private val stringCache = arrayOfNulls<String>(9)

        // Each part is a run of chunks; every chunk after the first is preceded by its length.
        private val strings: Array<String?> = run {
            // One slot per chunk; count moves on after each chunk is stored.
            val result = arrayOfNulls<String>(9)
            var count = 0
            var data = ""
            // Length, key and start position for the first part; position starts one before the
            // data because the loop adds one at the top.
            var chunkLength = 14
            var key = 97
            var position = -1
            var secondPart = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the part key mixed with a KEYS entry chosen by
                    // its index.
                    chars[j] = (chars[j].code xor (key xor KEYS[j % KEYS.size])).toChar()
                    j++
                } while (j < chars.size)
                result[count++] = String(chars).intern()
                // Moves past the chunk; the character found there gives the length of the next
                // chunk, and the increment at the top of the loop then skips it.
                position += chunkLength
                if (position < data.length) {
                    chunkLength = data[position].code
                } else if (!secondPart) {
                    data = ""
                    chunkLength = 34
                    key = 40
                    position = -1
                    secondPart = true
                } else {
                    // Ends after the second part is used up.
                    break
                }
            }
            result
        }

        /**
         * Returns the text for a slot, decoding it on first use and reading it from stringCache
         * afterwards.
         */
        private fun decodeString(index: Int, seed: Int, salt: Int): String {
            // Combines index, salt and a fixed mask, then keeps the low 16 bits as the slot
            // number.
            val slot = (index xor salt xor 0xffff9dc8.toInt()) and 0xffff
            if (stringCache[slot] == null) {
                // Expects strings to hold a value for this slot; a null there throws at the !!.
                val chars = strings[slot]!!.toCharArray()
                val first = chars[0].code and 255
                // A first byte of 255 uses 120 as the shift and does not read the table.
                val shift = if (first < 255) DECODE_TABLE[first] else 120
                val mixed = seed xor salt
                // The even key is the low byte of seed xor salt minus the shift, taken mod 256;
                // for example, a low byte of 10 with shift 20 gives -10, which becomes 246.
                var evenKey = (mixed and 255) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd key is built the same way from the second byte of seed xor salt.
                var oddKey = ((mixed and 65535) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (position in chars.indices) {
                    val c = chars[position]
                    if (position % 2 == 0) {
                        chars[position] = (c.code xor evenKey).toChar()
                        // The next key is the decoded character XORed with the old key rotated
                        // right by three bits within eight bits, so each output character depends
                        // on the one decoded before it at the same parity.
                        evenKey = (chars[position].code xor ((evenKey ushr 3) or (evenKey shl 5))) and 255
                    } else {
                        chars[position] = (c.code xor oddKey).toChar()
                        oddKey = (chars[position].code xor ((oddKey ushr 3) or (oddKey shl 5))) and 255
                    }
                }
                // Interning lets later calls for this slot return the same String instance.
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }

        /**
         * One logger in the companion serves every instance and subclass.
         */
        private val logger: Logger = Logger.getInstance(Companion::class.java)

        /**
         * Set in the companion, so it already exists when an instance's mutableState is built and
         * emits it.
         */
        private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected
    }
}
