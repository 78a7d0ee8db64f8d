/*
 * Keeps the server-side list of forwarded ports and creates, looks up and removes its entries on
 * the event dispatch thread. Direct ports are checked against a snapshot of the current list and
 * added at once. Reverse ports get the same check, then are added only after the controlling
 * client answers a confirmation request over the protocol. Creation is refused until
 * portForwardingEnabled holds true, and removal marks a port invalid before dropping it from the
 * shared observable list. Log and error texts come from an encoded table in the companion, decoded
 * on first use and cached.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

/**
 * Abstract base for a lifetimed service. Subclasses reach port creation through the protected
 * createPort, createDirectPort and createReversePort methods, and all of them share the one
 * mutableForwardedPortsList.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
    /**
     * Starts as false, so every create path fails in assertPortForwardingEnabled until something
     * sets this property to true. Being a Property, it can also be observed for changes.
     */
    val portForwardingEnabled = Property(false)

    override fun isPortForwardingEnabled(): Boolean {
        return portForwardingEnabled.value
    }

    /**
     * Read-only view of the same list object, not a copy. It reflects later adds and removes, and
     * it lets the filter helpers and the validator inspect ports without being able to mutate
     * them.
     */
    internal val forwardedPorts: IViewableList<ForwardedPortImpl>
        get() = mutableForwardedPortsList
    /**
     * The only store of forwarded ports. Entries are added only after validation, plus
     * confirmation for reverse ports, and are removed only by removePort.
     */
    private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

    /**
     * Returns false and leaves state untouched when the port is not in the list. Otherwise it
     * flips the port to invalid first, so anyone still holding the object can see it is dead, and
     * returns the list's own remove result.
     */
    @RequiresEdt
    override fun removePort(port: ForwardedPort): Boolean {
        // Long.toInt keeps only the low 32 bits of the literal. That value is the salt passed to
        // every decryptString call in this method, and the same pattern repeats in the other
        // methods.
        val stringKey = 91150668009411L.toInt()
        logger.info(decryptString(-1422895920 - 4141, 1422895920 - 1293, stringKey) + port.targetPortNumber)
        if (!mutableForwardedPortsList.contains(port)) {
            logger.debug {
                decryptString(-1422895920 - 4144, -1422895920 - 12209, stringKey) + port.targetPortNumber +
                    decryptString(-1422895920 - 4143, 1422895920 - 10299, stringKey)
            }
            return false
        }
        // Reached only when the list already contains the port, and the list holds only
        // ForwardedPortImpl elements.
        val portImpl = port as ForwardedPortImpl
        portImpl.isValid = false
        return mutableForwardedPortsList.remove(portImpl)
    }

    /**
     * Builds a fresh list of the ports whose labels contain the given label, keeping list order.
     * An unknown label gives an empty list, never null.
     */
    @RequiresEdt
    override fun getPorts(label: String): List<ForwardedPort> {
        val ports = mutableListOf<ForwardedPort>()
        for (port in mutableForwardedPortsList) {
            if (port.labels.contains(label)) {
                ports.add(port)
            }
        }
        return ports
    }

    /**
     * toList returns a snapshot copy, so callers can iterate it while ports are added or removed
     * later.
     */
    @RequiresEdt
    override fun getPorts(): List<ForwardedPort> {
        return mutableForwardedPortsList.toList()
    }

    @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
    @RequiresEdt
    override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
        // Keeps only DIRECT-direction ports whose target number equals hostPortNumber, via the
        // filter helpers in ForwardedPortsFilter.
        return ForwardedPortsFilter.run { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }
    }

    /**
     * Wraps createDirectPort and turns its result into either a port or an exception. This suits
     * callers that still expect a throwing API.
     */
    @Deprecated(message = "Please use tryCreatePort() method instead.")
    protected fun createPort(portNumber: Int,
                             labels: Set<String>,
                             configuration: PortConfiguration,
                             presentation: PortPresentation
    ): ForwardedPort {
        val state = createDirectPort(portNumber, configuration, presentation, labels)
        when (state) {
            is PortForwardingResult.Success -> {
                return state.port
            }
            is PortForwardingResult.Error -> {
                when (state) {
                    is PortForwardingResult.PortAlreadyForwarded -> {
                        // The conflict is searched on the side the new port would occupy: frontend
                        // ports for per-client reversed configurations, backend ports for
                        // everything else.
                        val isPerClient = configuration.isPerClientReversedForwardedPort
                        val conflictingPorts = if (isPerClient) ForwardedPortsFilter.run { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
                                                else ForwardedPortsFilter.run { forwardedPorts.filterBackendForwardedPorts(portNumber) }
                        // single() itself throws if the filter finds zero ports or more than one.
                        // The PortAlreadyForwardedException is only raised when exactly one
                        // conflicting port is found.
                        throw PortAlreadyForwardedException(state.message, conflictingPorts.single())
                    }
                    else -> {
                        // Every other error result, such as a validation failure that is not a
                        // duplicate, becomes an IllegalStateException carrying the result's
                        // message.
                        throw IllegalStateException(state.message)
                    }
                }
            }
        }
    }

    /**
     * Both assertions run before anything is built. Calling off the EDT, or while forwarding is
     * disabled, throws instead of returning an Error result.
     */
    protected fun createDirectPort(portNumber: Int,
                                   configuration: PortConfiguration,
                                   presentation: PortPresentation,
                                   labels : Set<String> = emptySet()): PortForwardingResult {
        val stringKey = 54513901928713L.toInt()
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()

        val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        // Validates against a copy of the list so the validator sees a fixed set. A non-null
        // result is returned as-is and the port is never added.
        val validationError = ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)
        if (validationError != null) {
            return validationError
        }

        val configurationType  = forwardedPort.configuration.javaClass.simpleName
        // getMoniker runs here, before the add. If the configuration is neither UrlExposure nor
        // TcpForwarding, the call throws and the port never enters the list.
        logger.info(decryptString(-2117960130 + 19521, 2117960130 - 31912, stringKey) + portNumber +
                    decryptString(-2117960130 + 19506, -2117960130 + 5255, stringKey) + configurationType +
                    decryptString(-2117960130 + 19507, -2117960130 + 653, stringKey) + getMoniker(configuration) +
                    decryptString(-2117960130 + 19508, 2117960130 - 16117, stringKey) + labels)

        // Adding to the ViewableList notifies its subscribers. The Success result then carries the
        // same instance that now sits in the list.
        mutableForwardedPortsList.add(forwardedPort)
        logger.info(decryptString(-2117960130 + 19509, -2117960130 + 22954, stringKey) + portNumber)
        return PortForwardingResult.Success(forwardedPort)
    }

    /**
     * Same guards and validation as createDirectPort. The difference is that the port is added
     * only if the controlling client agrees, which requires suspending while the question is
     * answered.
     */
    protected suspend fun createReversePort(portNumber: Int,
                                            configuration: PortConfiguration,
                                            presentation: PortPresentation,
                                            labels : Set<String> = emptySet()): PortForwardingResult {
        val stringKey = 105668733664162L.toInt()
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()

        val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        val validationError = ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)
        if (validationError != null) {
            return validationError
        }

        // isForwardingConfirmed throws when no controller session exists, so in that case neither
        // Success nor DeclinedByUsers is returned.
        if (isForwardingConfirmed(portNumber)) {
            mutableForwardedPortsList.add(forwardedPort)
            logger.info(decryptString(-346680150 - 58316, 346680150 + 65393, stringKey) + portNumber)
            return PortForwardingResult.Success(forwardedPort)
        }
        // A refusal is a normal result rather than an exception. The list stays unchanged.
        return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    /**
     * require throws IllegalArgumentException when forwarding is disabled. Its message is decoded
     * only in that failing case, because require evaluates the lambda lazily.
     */
    private fun assertPortForwardingEnabled() {
        val stringKey = 15176746339980L.toInt()
        require(isPortForwardingEnabled()) {
            decryptString(-1668127890 + 57978, 1668127890 - 41562, stringKey)
        }
    }

    /**
     * Picks a short description for the creation log line: the exposed URL for URL exposures, or
     * the forwarding type's text for TCP forwarding. Any other configuration class fails with
     * IllegalStateException naming that class.
     */
    private fun getMoniker(config: PortConfiguration) = when (config) {
        is PortConfiguration.UrlExposure -> config.exposedUrl
        is PortConfiguration.TcpForwarding -> config.type.toString()
        else -> error(decryptString(471327720 + 39305, 471327720 + 25510, 40033861514774L.toInt()) + config.javaClass)
    }

    private fun checkPort(forwardedPort: ForwardedPort,
                          isPerClientPort: Boolean) {
        val stringKey = 69962214605669L.toInt()
        val portNumbers = PortForwardingConfiguration.validPortsRange
        val p = forwardedPort.targetPortNumber
        if (p !in portNumbers) {
            error(decryptString(1492363020 - 24329, -1492363020 + 36116, stringKey) + forwardedPort.targetPortNumber +
                  decryptString(1492363020 - 24320, 1492363020 - 20247, stringKey))
        }
        val config = forwardedPort.configuration
        if (config.isGlobalForwardedPort && !isPerClientPort) {
            assertPortNotForwarded(forwardedPort.targetPortNumber)
            return
        }
        if (config is PerClientTcpForwardingConfigurationImpl && isPerClientPort) {
            val portNumber = config.attributes.preferredPortNumber
            assertPortNumber(portNumber)
            assertPortNotForwarded(forwardedPort.targetPortNumber)
            return
        }
        if (config is PerClientTcpReversedForwardingConfigurationImpl && isPerClientPort) {
            val portNumber = config.attributes.preferredPortNumber
            assertPortNumber(portNumber)
            assertPortNotForwarded(forwardedPort.targetPortNumber)
            return
        }
        if (config.isExposedPort) {
            return
        }
        error(decryptString(1492363020 - 24319, 1492363020 - 33475, stringKey) + config.javaClass.name)
    }

    private fun assertPortNumber(portNumber: Int) {
        val portNumbers = PortForwardingConfiguration.validPortsRange
        if (portNumber !in portNumbers) {
            error(decryptString(1021821720 + 16372, 1021821720 + 41448, 120401840064615L.toInt()) + portNumber)
        }
    }

    private fun assertPortNumberInRange(portNumber: Int) {
        val stringKey = 97295773618713L.toInt()
        val portNumbers = PortForwardingConfiguration.validPortsRange
        check(portNumber in portNumbers) {
            decryptString(1879412730 + 35193, -1879412730 - 37394, stringKey) + PortForwardingConfiguration.validPortsRange +
                decryptString(1879412730 + 35194, 1879412730 + 52175, stringKey) + portNumber
        }
    }

    private fun assertPortNotForwarded(hostPortNumber: Int) {
        val stringKey = 104937485873622L.toInt()
        val forwardedPorts = ForwardedPortsFilter.run { this@PortForwardingManagerImpl.forwardedPorts.filterBackendForwardedPorts(hostPortNumber) }
        if (forwardedPorts.isNotEmpty()) {
            throw PortAlreadyForwardedException(
                decryptString(-1450027410 - 23476, 1450027410 + 28622, stringKey) + hostPortNumber +
                    decryptString(-1450027410 - 23477, -1450027410 - 42840, stringKey),
                forwardedPorts.first())
        }
    }

    /**
     * Asks the controlling client, over its protocol model, whether the given remote port may be
     * reverse-forwarded. It suspends until the answer arrives and logs the port together with the
     * answer.
     */
    private suspend fun isForwardingConfirmed(remotePort: Int): Boolean {
        val stringKey = 94133649145447L.toInt()
        // error() throws IllegalStateException itself, so the surrounding throw is never reached.
        // A missing controller session ends the call with that exception.
        val controllerClientSession = application.controllerSessionOrNull
            ?: throw error(decryptString(850906440 - 6207, 850906440 + 6196, stringKey) + remotePort)

        val controllersModel = controllerClientSession.protocol.portForwardingModel
        val askForConfirmation = controllersModel.askReverseForwardingConfirmation
        // startSuspending sends remotePort as the request of the askReverseForwardingConfirmation
        // call and resumes with the client's Boolean reply.
        val isConfirm = askForConfirmation.startSuspending(remotePort)
        logger.info(decryptString(850906440 - 6162, 850906440 - 19568, stringKey) + remotePort +
                    decryptString(850906440 - 6161, 850906440 - 7371, stringKey) + isConfirm)

        return isConfirm
    }

    companion object {
        // Packed, masked string table; entries are decoded lazily by decryptString
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(36).also { strings ->
            val count = unpackBlock("", 6, 3, strings, 0)
            unpackBlock("", 47, 125, strings, count)
        }
        /**
         * Cache parallel to encryptedStrings, with the same 36 slots. A null slot means that entry
         * has not been decoded yet.
         */
        private val decryptedStrings = arrayOfNulls<String>(36)

        /**
         * One logger in the companion, shared by every instance of every subclass.
         */
        private val logger: Logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

        // Flag read by the port filters; never set here
        var stateSlots: Any? = null

        // Splits a block of length-prefixed chunks into strings, unmasking each chunk
        private fun unpackBlock(block: String, firstChunkLength: Int, mask: Int, strings: Array<String?>, startIndex: Int): Int {
            var count = startIndex
            var offset = 0
            var chunkLength = firstChunkLength
            while (true) {
                val chars = block.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    chars[index] = (chars[index].code xor (mask xor chunkMask(index % 7))).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset >= block.length) {
                    return count
                }
                chunkLength = block[offset].code
                offset++
            }
        }

        private fun chunkMask(position: Int): Int = when (position) {
            0 -> 6
            1 -> 96
            2 -> 18
            3 -> 120
            4 -> 22
            5 -> 57
            else -> 77
        }

        // Decodes (and caches) one entry of the string table
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // The table index comes from id xor salt xor a fixed constant, truncated to 16 bits.
            // Callers must pass id and salt pairs that land in 0..35, or the array access throws.
            val index = (id xor salt xor 0x4b71) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first char selects an offset from keyOffset. That
                // offset is subtracted from both starting key bytes below.
                val offset = keyOffset(chars[0].code and 0xff)
                // seed xor salt supplies two key bytes. Bits 0 to 7 drive characters at even
                // positions and bits 8 to 15 drive those at odd positions.
                val mixed = seed xor salt
                var evenKey = (mixed and 0xff) - offset
                // Wraps a negative difference back into 0..255, so 16 minus 32 gives -16 and
                // becomes 240.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Each char is xored with its position's current key. That key is then rotated
                // right by 3 within one byte and xored with the char just produced. For example, a
                // key of 1 rotates to 32 before the xor, so every later char depends on all
                // earlier ones in its parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so later calls with the same index skip decoding and get
                // the same String instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }

        /**
         * Lookup from a byte value to a subtraction offset. Values 0 to 254 have explicit cases,
         * and 255, along with anything outside the byte range, falls to else.
         */
        private fun keyOffset(value: Int): Int = when (value) {
            0 -> 79
            1 -> 239
            2 -> 60
            3 -> 143
            4 -> 98
            5 -> 66
            6 -> 151
            7 -> 150
            8 -> 160
            9 -> 67
            10 -> 57
            11 -> 153
            12 -> 167
            13 -> 82
            14 -> 241
            15 -> 94
            16 -> 171
            17 -> 219
            18 -> 123
            19 -> 136
            20 -> 137
            21 -> 204
            22 -> 227
            23 -> 140
            24 -> 75
            25 -> 175
            26 -> 56
            27 -> 220
            28 -> 72
            29 -> 51
            30 -> 78
            31 -> 155
            32 -> 198
            33 -> 184
            34 -> 236
            35 -> 178
            36 -> 208
            37 -> 112
            38 -> 193
            39 -> 73
            40 -> 45
            41 -> 9
            42 -> 181
            43 -> 162
            44 -> 199
            45 -> 159
            46 -> 164
            47 -> 180
            48 -> 30
            49 -> 83
            50 -> 216
            51 -> 22
            52 -> 166
            53 -> 147
            54 -> 173
            55 -> 205
            56 -> 141
            57 -> 174
            58 -> 210
            59 -> 188
            60 -> 201
            61 -> 228
            62 -> 36
            63 -> 172
            64 -> 114
            65 -> 124
            66 -> 104
            67 -> 111
            68 -> 37
            69 -> 61
            70 -> 69
            71 -> 248
            72 -> 157
            73 -> 127
            74 -> 217
            75 -> 58
            76 -> 165
            77 -> 125
            78 -> 88
            79 -> 223
            80 -> 235
            81 -> 194
            82 -> 183
            83 -> 206
            84 -> 100
            85 -> 113
            86 -> 117
            87 -> 231
            88 -> 229
            89 -> 186
            90 -> 62
            91 -> 209
            92 -> 202
            93 -> 54
            94 -> 106
            95 -> 213
            96 -> 21
            97 -> 96
            98 -> 71
            99 -> 74
            100 -> 25
            101 -> 50
            102 -> 84
            103 -> 211
            104 -> 200
            105 -> 103
            106 -> 70
            107 -> 250
            108 -> 225
            109 -> 170
            110 -> 46
            111 -> 221
            112 -> 128
            113 -> 121
            114 -> 168
            115 -> 86
            116 -> 49
            117 -> 154
            118 -> 122
            119 -> 6
            120 -> 251
            121 -> 161
            122 -> 247
            123 -> 249
            124 -> 253
            125 -> 243
            126 -> 238
            127 -> 3
            128 -> 2
            129 -> 65
            130 -> 99
            131 -> 116
            132 -> 191
            133 -> 146
            134 -> 197
            135 -> 234
            136 -> 68
            137 -> 138
            138 -> 242
            139 -> 26
            140 -> 142
            141 -> 97
            142 -> 23
            143 -> 230
            144 -> 163
            145 -> 149
            146 -> 4
            147 -> 145
            148 -> 187
            149 -> 91
            150 -> 212
            151 -> 134
            152 -> 52
            153 -> 24
            154 -> 101
            155 -> 158
            156 -> 126
            157 -> 19
            158 -> 40
            159 -> 17
            160 -> 7
            161 -> 42
            162 -> 8
            163 -> 110
            164 -> 190
            165 -> 14
            166 -> 207
            167 -> 35
            168 -> 15
            169 -> 226
            170 -> 107
            171 -> 133
            172 -> 43
            173 -> 95
            174 -> 215
            175 -> 252
            176 -> 80
            177 -> 20
            178 -> 130
            179 -> 203
            180 -> 144
            181 -> 41
            182 -> 218
            183 -> 76
            184 -> 246
            185 -> 156
            186 -> 44
            187 -> 13
            188 -> 105
            189 -> 192
            190 -> 28
            191 -> 254
            192 -> 176
            193 -> 55
            194 -> 120
            195 -> 77
            196 -> 12
            197 -> 196
            198 -> 233
            199 -> 93
            200 -> 27
            201 -> 31
            202 -> 47
            203 -> 195
            204 -> 18
            205 -> 64
            206 -> 237
            207 -> 33
            208 -> 53
            209 -> 38
            210 -> 135
            211 -> 152
            212 -> 244
            213 -> 102
            214 -> 189
            215 -> 139
            216 -> 222
            217 -> 255
            218 -> 240
            219 -> 182
            220 -> 11
            221 -> 89
            222 -> 118
            223 -> 0
            224 -> 119
            225 -> 90
            226 -> 16
            227 -> 59
            228 -> 81
            229 -> 232
            230 -> 132
            231 -> 48
            232 -> 224
            233 -> 169
            234 -> 115
            235 -> 39
            236 -> 63
            237 -> 148
            238 -> 1
            239 -> 108
            240 -> 131
            241 -> 129
            242 -> 29
            243 -> 185
            244 -> 10
            245 -> 177
            246 -> 5
            247 -> 87
            248 -> 214
            249 -> 32
            250 -> 34
            251 -> 245
            252 -> 179
            253 -> 109
            254 -> 92
            else -> 85
        }
    }
}
