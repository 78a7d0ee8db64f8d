/*
 * Decides whether a requested port forwarding may be created, returning null to allow it or a
 * PortForwardingResult that says why not. validatePort picks a validator by the configuration
 * kind; each one checks the range first, and the direct and reversed validators then check the
 * list of existing ports for duplicates and for cyclic forwarding, stopping at the first failure.
 * Messages for failed preconditions and for debug logging come from a table of encoded strings
 * that is unpacked when the object is created and decoded on first use into a cache shared by all
 * calls.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
  // Packed message table, unpacked once when the object is created
  private val encryptedStrings: Array<String?> = unpackStrings()
  // Lazily filled cache of decoded messages, indexed like encryptedStrings
  private val decryptedStrings = arrayOfNulls<String>(8)
  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Returns null when the port is allowed; any non-null result is the reason for rejecting it, and
   * the caller decides what to do with it.
   */
  fun validatePort(
    ports: List<ForwardedPort>,
    port: ForwardedPort
  ): PortForwardingResult? {
    val configuration = port.configuration
    return when {
      // Order matters: global and per-client direct ports are tested before reversed and exposed
      // ones, so a configuration matching several predicates takes the first branch.
      configuration.isGlobalForwardedPort || configuration.isPerClientDirectForwardedPort -> {
        validateDirectPort(ports, port)
      }
      configuration.isPerClientReversedForwardedPort -> {
        validateReversePort(ports, port)
      }
      configuration.isExposedPort -> {
        validateExposedPort(port)
      }
      else -> {
        // A configuration kind that matches none of the four predicates is a programming error,
        // reported with its class name rather than returned as a result.
        throw IllegalStateException(decryptString(1870893180 - 14426, -1870893180 - -27439, 53435558996679L.toInt()) + configuration::class.simpleName)
      }
    }.also {
      // The result is logged whether or not it is null, so debug output shows accepted ports as
      // well as rejected ones.
      logger.debug { decryptString(1870893180 - 14425, 1870893180 - 27294, 53435558996679L.toInt()) + it }
    }
  }

  /**
   * Shared by all three validators as their first check; for example a number just above the top
   * of validPortsRange yields PortOutOfValidRange carrying both that number and the range.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    return if (portNumber in validPortsRange) {
      null
    }
    else {
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }
  }

  private fun validateDirectPort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    // A wrong configuration kind fails fast with IllegalArgumentException; validatePort's dispatch
    // is what keeps this from happening.
    require(forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort) {
      decryptString(-1602723960 - 24163, 1602723960 + 3065, 35380337865670L.toInt()) + forwardedPort.configuration.javaClass.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber
    // The first failing check wins, so a port that is both out of range and already forwarded
    // reports only the range error.
    validatePortInRange(portNumber)?.let { error ->
      return error
    }

    // Check if port is already forwarded
    val alreadyForwarded = ForwardedPortsFilter.run { ports.filterBackendForwardedPorts(portNumber) }.isNotEmpty()
    if (alreadyForwarded) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }

    // Check if port can cause cyclic forwarding
    val cyclicForwarding = isBackendCyclicForwarding(ports, portNumber)
    if (cyclicForwarding) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    // Action is allowed
    return null
  }

  /**
   * Mirrors validateDirectPort with the frontend duplicate filter and the frontend cycle check,
   * keeping the same order of range, duplicate and cycle checks.
   */
  private fun validateReversePort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort) {
      decryptString(994297020 - 8106, 994297020 - 2659, 125650262546416L.toInt()) + forwardedPort.configuration.javaClass.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber
    validatePortInRange(portNumber)?.let { error ->
      return error
    }

    // Check if port is already forwarded
    val alreadyForwarded = ForwardedPortsFilter.run { ports.filterFrontendForwardedPorts(portNumber) }.isNotEmpty()
    if (alreadyForwarded) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }

    // Check if port can cause cyclic forwarding
    val cyclicForwarding = isFrontendCyclicForwarding(ports, portNumber)
    if (cyclicForwarding) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    // Action is allowed
    return null
  }

  private fun validateExposedPort(
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    // Uses the Kotlin class name in the message, while the other validators use the Java class
    // name.
    require(forwardedPort.configuration.isExposedPort) {
      decryptString(1933544640 + 5069, 1933544640 + 20908, 72243283481196L.toInt()) + forwardedPort.configuration::class.simpleName
    }

    // Exposed ports are only checked against the allowed range
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber)
           || isFrontendCyclicForwarding(ports, portNumber)
  }

  /**
   * Checks whether a direct port targeting [portNumber] and a reversed port whose counterpart is [portNumber]
   * form a forwarding loop.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Both early returns skip the pairwise search, which is quadratic in the sizes of the two
    // filtered lists.
    val directBackendPorts = ForwardedPortsFilter.run { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directBackendPorts.isEmpty()) {
      return false
    }

    val reverseBackendPorts = ForwardedPortsFilter.run { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reverseBackendPorts.isEmpty()) {
      return false
    }

    // A single mirrored pair is enough to report a cycle.
    return directBackendPorts.any { directForwardedPort ->
      reverseBackendPorts.any { reversedForwardedPort ->
        isPortsCauseCyclicForwarding(directForwardedPort, reversedForwardedPort)
      }
    }
  }

  /**
   * Checks whether a direct port whose counterpart is [portNumber] and a reversed port targeting [portNumber]
   * form a forwarding loop.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Same as the backend check with the roles swapped: the port number is matched against the
    // direct ports' counterparts and the reversed ports' targets.
    val directFrontendPorts = ForwardedPortsFilter.run { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directFrontendPorts.isEmpty()) {
      return false
    }

    val reversedFrontendPorts = ForwardedPortsFilter.run { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reversedFrontendPorts.isEmpty()) {
      return false
    }

    return directFrontendPorts.any { directForwardedPort ->
      reversedFrontendPorts.any { reversedForwardedPort ->
        isPortsCauseCyclicForwarding(directForwardedPort, reversedForwardedPort)
      }
    }
  }

  private fun isPortsCauseCyclicForwarding(
    directPort: ForwardedPort,
    reversePort: ForwardedPort
  ): Boolean {
    // Both numbers must cross-match. For example, direct (target 8080, counterpart 9090) with
    // reversed (target 9090, counterpart 8080) gives true, while the same direct port with
    // reversed (target 9090, counterpart 7070) gives false.
    return directPort.targetPortNumber == reversePort.counterpartPortNumber
           && directPort.counterpartPortNumber == reversePort.targetPortNumber
  }

  private fun unpackStrings(): Array<String?> {
    val table = arrayOfNulls<String>(8)
    var count = 0
    // The count returned by the first blob is the start for the second, so the second blob's
    // entries follow the first's in the table.
    count = unpackBlob("", 5, 72, table, count)
    unpackBlob("", 67, 3, table, count)
    return table
  }

  // Splits a blob into length-prefixed chunks (the first length is given) and unmasks each chunk
  private fun unpackBlob(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
    // The loop ends only when the offset reaches the end of the blob, and the return value is the
    // next free table index.
    var count = start
    var offset = 0
    var length = firstLength
    while (true) {
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (index in chars.indices) {
        // The mask cycles every 7 characters through blobMask and is combined with the blob's key,
        // so equal characters at different positions decode differently.
        chars[index] = (chars[index].code xor (key xor blobMask(index))).toChar()
      }
      table[count++] = String(chars).intern()
      offset += length
      if (offset >= blob.length) {
        return count
      }
      // After each chunk, the next character is not data but the length of the following chunk,
      // which is why the offset is advanced past it.
      length = blob[offset].code
      offset++
    }
  }

  private fun blobMask(index: Int): Int = when (index % 7) {
    0 -> 58
    1 -> 94
    2 -> 56
    3 -> 122
    4 -> 114
    5 -> 100
    else -> 98
  }

  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // The call site's index and seed, together with a fixed constant, select the cache slot; only
    // the low 16 bits are kept.
    val slot = (index xor seed xor 0x72e7) and 0xffff
    if (decryptedStrings[slot] == null) {
      // Decoding happens once per slot, and later calls return the cached interned string.
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character of the stored string, passed through the substitution table, sets a
      // shift that is taken off both starting keys.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = key xor seed
      // The low byte of key xor seed seeds even positions and the next byte seeds odd positions; a
      // negative result wraps, for example 10 - 30 = -20 becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys, so each half of the string is decoded as
      // its own chain.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and mixes in the character just decoded, so
          // each character depends on all earlier characters at the same parity. For example, key
          // 1 rotates to 32 before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Callers pass a value masked to 0..255, so the else branch handles only 255.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 15
    1 -> 199
    2 -> 17
    3 -> 117
    4 -> 13
    5 -> 109
    6 -> 66
    7 -> 200
    8 -> 91
    9 -> 220
    10 -> 203
    11 -> 144
    12 -> 130
    13 -> 247
    14 -> 170
    15 -> 30
    16 -> 242
    17 -> 209
    18 -> 95
    19 -> 231
    20 -> 191
    21 -> 77
    22 -> 2
    23 -> 100
    24 -> 36
    25 -> 177
    26 -> 148
    27 -> 84
    28 -> 125
    29 -> 226
    30 -> 217
    31 -> 207
    32 -> 149
    33 -> 76
    34 -> 129
    35 -> 201
    36 -> 29
    37 -> 176
    38 -> 119
    39 -> 224
    40 -> 213
    41 -> 243
    42 -> 251
    43 -> 222
    44 -> 229
    45 -> 204
    46 -> 41
    47 -> 237
    48 -> 120
    49 -> 150
    50 -> 4
    51 -> 234
    52 -> 127
    53 -> 197
    54 -> 167
    55 -> 14
    56 -> 194
    57 -> 37
    58 -> 31
    59 -> 235
    60 -> 188
    61 -> 253
    62 -> 192
    63 -> 11
    64 -> 121
    65 -> 20
    66 -> 238
    67 -> 236
    68 -> 249
    69 -> 151
    70 -> 154
    71 -> 158
    72 -> 205
    73 -> 145
    74 -> 48
    75 -> 59
    76 -> 18
    77 -> 82
    78 -> 38
    79 -> 143
    80 -> 254
    81 -> 161
    82 -> 115
    83 -> 28
    84 -> 8
    85 -> 239
    86 -> 102
    87 -> 124
    88 -> 138
    89 -> 228
    90 -> 7
    91 -> 133
    92 -> 56
    93 -> 180
    94 -> 122
    95 -> 6
    96 -> 211
    97 -> 190
    98 -> 46
    99 -> 215
    100 -> 153
    101 -> 114
    102 -> 160
    103 -> 53
    104 -> 55
    105 -> 50
    106 -> 212
    107 -> 225
    108 -> 94
    109 -> 47
    110 -> 43
    111 -> 136
    112 -> 123
    113 -> 174
    114 -> 135
    115 -> 10
    116 -> 51
    117 -> 75
    118 -> 1
    119 -> 67
    120 -> 19
    121 -> 105
    122 -> 72
    123 -> 61
    124 -> 171
    125 -> 141
    126 -> 57
    127 -> 118
    128 -> 202
    129 -> 0
    130 -> 62
    131 -> 146
    132 -> 69
    133 -> 42
    134 -> 22
    135 -> 35
    136 -> 162
    137 -> 12
    138 -> 156
    139 -> 183
    140 -> 108
    141 -> 78
    142 -> 131
    143 -> 107
    144 -> 112
    145 -> 186
    146 -> 111
    147 -> 245
    148 -> 101
    149 -> 195
    150 -> 49
    151 -> 116
    152 -> 32
    153 -> 54
    154 -> 241
    155 -> 52
    156 -> 96
    157 -> 83
    158 -> 196
    159 -> 142
    160 -> 60
    161 -> 173
    162 -> 45
    163 -> 240
    164 -> 44
    165 -> 185
    166 -> 70
    167 -> 139
    168 -> 246
    169 -> 80
    170 -> 104
    171 -> 85
    172 -> 252
    173 -> 206
    174 -> 175
    175 -> 182
    176 -> 187
    177 -> 93
    178 -> 99
    179 -> 216
    180 -> 90
    181 -> 103
    182 -> 166
    183 -> 181
    184 -> 34
    185 -> 33
    186 -> 24
    187 -> 140
    188 -> 223
    189 -> 68
    190 -> 208
    191 -> 250
    192 -> 86
    193 -> 163
    194 -> 198
    195 -> 214
    196 -> 227
    197 -> 157
    198 -> 218
    199 -> 184
    200 -> 97
    201 -> 21
    202 -> 159
    203 -> 27
    204 -> 248
    205 -> 232
    206 -> 193
    207 -> 169
    208 -> 255
    209 -> 74
    210 -> 58
    211 -> 40
    212 -> 113
    213 -> 172
    214 -> 189
    215 -> 230
    216 -> 137
    217 -> 89
    218 -> 219
    219 -> 110
    220 -> 87
    221 -> 155
    222 -> 9
    223 -> 128
    224 -> 88
    225 -> 79
    226 -> 39
    227 -> 179
    228 -> 98
    229 -> 106
    230 -> 25
    231 -> 244
    232 -> 210
    233 -> 5
    234 -> 16
    235 -> 71
    236 -> 63
    237 -> 233
    238 -> 165
    239 -> 81
    240 -> 164
    241 -> 152
    242 -> 65
    243 -> 26
    244 -> 134
    245 -> 3
    246 -> 147
    247 -> 221
    248 -> 64
    249 -> 178
    250 -> 168
    251 -> 132
    252 -> 126
    253 -> 73
    254 -> 23
    else -> 92
  }
}
