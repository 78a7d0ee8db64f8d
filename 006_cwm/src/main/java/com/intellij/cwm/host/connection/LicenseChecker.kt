/*
 * Decides whether a licence stamp is accepted for any of the product codes supplied by
 * ConnectionHelper. isLicenseActive only asks whether some stamp exists, while verifySignedLicense
 * also checks the stamp's content by one of three formats picked by its prefix. Most calls,
 * including the facade lookup and stamp query, go through methods resolved from StringTable with a
 * numeric key and run by invokeMethod, which rethrows the invoked method's own exception. The
 * registry flag name comes from decodeString, which decodes entries of a table built once in the
 * companion init and caches each decoded string by slot.
 */
package com.intellij.cwm.host.connection

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateVerifier
import com.jetbrains.codeWithMe.licensing.StampInfo
import com.jetbrains.codeWithMe.model.StringTable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

/**
 * The private constructor lets only code inside this class create instances.
 */
class LicenseChecker private constructor() {
    fun isRegistryEnabled(): Boolean {
        // The three arguments are combined inside decodeString into a table slot and a decoding
        // key, so changing any one of them changes which flag name is read.
        return Registry.`is`(decodeString(-1581752760 - 7492, 1581752760 + 11319, 37148753905725L.toInt()))
    }

    /**
     * Read afresh from ConnectionHelper on each access; both checks iterate it, and an empty list
     * makes both of them return false.
     */
    val licenseKeys: List<String>
        get() = ConnectionHelper.productCodes()

    val isLicenseActive: Boolean
        get() {
            // Returns true as soon as a facade lookup and a stamp query, both resolved with this
            // key, yield a non-null stamp for one product code; the stamp's content is never
            // examined here.
            val key = 12916100043891L
            for (data in licenseKeys) {
                // Resolved call with no target and no arguments; a null result leaves the stamp
                // null for this product code, so the loop moves on.
                val licenseFacade = invokeMethod(
                    StringTable.resolveMethod(1638401761221676400L, key), null, StringTable.packNoArgs()
                ) as LicensingFacade?
                val stamp = if (licenseFacade != null) {
                    invokeMethod(
                        StringTable.resolveMethod(1631243728507689182L, key), licenseFacade, StringTable.packArgs(data)
                    ) as String?
                } else {
                    null
                }
                // The first code with any stamp ends the loop.
                if (stamp != null) {
                    return true
                }
            }
            return false
        }

    /**
     * Accepts the first product code whose stamp passes the check for its format; an exception
     * inside one code's check counts as a rejection of that code, not a failure of the whole call.
     */
    fun verifySignedLicense(): Boolean {
        val key = 832836345091L
        // The values derived from key below are the arguments to resolved methods that supply the
        // prefixes, the two root certificates and the maximum age.
        val mixedKey = key xor 0x1bfdec6e517aL
        val firstPrefixKey = mixedKey ushr 16
        // Shifting left by 48 then unsigned right by 48 keeps only bits 0..15, while
        // firstPrefixKey keeps the bits above them; e.g. mixedKey 0x123456789ABC gives salt 0x9ABC
        // and prefix key 0x12345678.
        val firstPrefixSalt = (mixedKey shl 48 ushr 48).toInt()
        val secondPrefixKey = key xor 0x2fba90de9001L
        val firstCertificateKey = key xor 0x4c9bfe238f3eL
        val secondCertificateKey = key xor 0x1308cc85349bL
        val maxAgeKey = key xor 0x7e5ae41108c0L
        val thirdPrefixKey = key xor 0x7244308e1559L

        // Each prefix helper resolves and calls its method anew on every use, so a matching branch
        // calls it twice: once in the test and once to measure its length.
        fun firstPrefix() = invokeMethod(
            StringTable.resolveMethod(2293372033483176360L, key), null,
            StringTable.packArgs(firstPrefixKey, firstPrefixSalt.toShort())
        ) as String

        fun secondPrefix() = invokeMethod(
            StringTable.resolveMethod(2292936765800369870L, key), null, StringTable.packArgs(secondPrefixKey)
        ) as String

        fun thirdPrefix() = invokeMethod(
            StringTable.resolveMethod(2292578119579221719L, key), null, StringTable.packArgs(thirdPrefixKey)
        ) as String

        for (data in licenseKeys) {
            // Wrapping the whole per-code check lets a null facade, a null stamp or any thrown
            // exception end as false, so the next product code is tried.
            val accepted = runCatching {
                val licenseFacade = invokeMethod(
                    StringTable.resolveMethod(2291433660418229248L, key), null, StringTable.packNoArgs()
                ) as LicensingFacade? ?: return@runCatching false
                val stamp = invokeMethod(
                    StringTable.resolveMethod(2293278863681966510L, key), licenseFacade, StringTable.packArgs(data)
                ) as String? ?: return@runCatching false

                // The stamp format is chosen by its prefix
                when {
                    // Accepted when the resolved method, called on the StampInfo with the product
                    // code, returns false, since its result is negated; a StampInfo that can't be
                    // built or a call that throws gives false.
                    stamp.startsWith(firstPrefix()) -> {
                        val rest = stamp.substring(firstPrefix().length)
                        runCatching {
                            val stampInfo = StampInfo(rest)
                            !(invokeMethod(
                                StringTable.resolveMethod(2293415811370545946L, key), stampInfo, StringTable.packArgs(data)
                            ) as Boolean)
                        }.getOrDefault(false)
                    }

                    stamp.startsWith(secondPrefix()) -> {
                        val rest = stamp.substring(secondPrefix().length)
                        runCatching {
                            // The fields are then read by position: expected id, timestamp, signed
                            // id, signature algorithm, Base64 signature, Base64 leaf certificate,
                            // then any number of Base64 intermediate certificates. Fewer than six
                            // fields throw an index error, which runCatching turns into false.
                            val parts = rest.split("")
                            val decoder = invokeMethod(
                                StringTable.resolveMethod(2292980966467147094L, key), null, StringTable.packNoArgs()
                            ) as Base64.Decoder

                            val expectedId = parts[0]
                            // A non-numeric timestamp throws NumberFormatException and rejects the
                            // stamp.
                            val timestamp = parts[1].toLong()
                            val signedId = parts[2]
                            val algorithm = parts[3]
                            val licSignature = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
                            val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))

                            val intermediateCertificates = ArrayList<ByteArray>()
                            // Every field from index 6 on is an intermediate certificate; with
                            // exactly six fields the list stays empty.
                            for (i in 6 until parts.size) {
                                intermediateCertificates.add(decoder.decode(parts[i].toByteArray(StandardCharsets.UTF_8)))
                            }

                            // Resolved with the algorithm name taken from the stamp; the three
                            // calls on licenseDataSignature below pass the certificate, then the
                            // signed bytes, then the signature, in that order.
                            val licenseDataSignature = invokeMethod(
                                StringTable.resolveMethod(2293080515397535412L, key), null, StringTable.packArgs(algorithm)
                            ) as Signature

                            val firstRoot = invokeMethod(
                                StringTable.resolveMethod(2293131381251381405L, key), null,
                                StringTable.packArgs(firstCertificateKey)
                            ) as String
                            val secondRoot = invokeMethod(
                                StringTable.resolveMethod(2292624232694854685L, key), null,
                                StringTable.packArgs(secondCertificateKey)
                            ) as String
                            // Both roots are handed to the verifier as the UTF-8 bytes of the
                            // resolved strings.
                            val verifier = CertificateVerifier(
                                listOf(
                                    firstRoot.toByteArray(StandardCharsets.UTF_8),
                                    secondRoot.toByteArray(StandardCharsets.UTF_8)
                                )
                            )

                            // Called on the verifier with the leaf bytes, the intermediates and
                            // true; the certificate taken from its result is the one given to
                            // licenseDataSignature, and any failure here throws and rejects the
                            // stamp.
                            val chain = invokeMethod(
                                StringTable.resolveMethod(2292712996712984119L, key), verifier,
                                StringTable.packArgs(certificateBytes, intermediateCertificates, true)
                            )
                            val cert = invokeMethod(
                                StringTable.resolveMethod(2292817629525501232L, key), chain, StringTable.packNoArgs()
                            ) as X509Certificate

                            invokeMethod(
                                StringTable.resolveMethod(2292884235803689696L, key), licenseDataSignature,
                                StringTable.packArgs(cert)
                            )

                            // The signed bytes cover only the decimal timestamp and the signed id,
                            // encoded as UTF-8.
                            val signedData = timestamp.toString() + "" + signedId
                            invokeMethod(
                                StringTable.resolveMethod(2292397972091071738L, key), licenseDataSignature,
                                StringTable.packArgs(signedData.toByteArray(StandardCharsets.UTF_8))
                            )

                            val verified = invokeMethod(
                                StringTable.resolveMethod(2292419100259425515L, key), licenseDataSignature,
                                StringTable.packArgs(licSignature)
                            ) as Boolean
                            // The signature result and the equality of the two ids must both hold;
                            // expectedId itself is not part of the signed bytes, only compared
                            // with signedId.
                            if (!verified || expectedId != signedId) {
                                return@runCatching false
                            }

                            // The signed timestamp must lie within the allowed distance from the current time
                            val now = invokeMethod(
                                StringTable.resolveMethod(2078407687044667345L, key), null, StringTable.packNoArgs()
                            ) as Long
                            val maxAge = invokeMethod(
                                StringTable.resolveMethod(2292473611958026203L, key), null, StringTable.packArgs(maxAgeKey)
                            ) as Long
                            // abs makes the distance count both ways, so a future timestamp is
                            // treated like a past one; e.g. now 10000, timestamp 9000 and maxAge
                            // 2000 give 1000 < 2000 and accept, while maxAge 1000 rejects because
                            // the comparison is strict.
                            Math.abs(now - timestamp) < maxAge
                        }.getOrDefault(false)
                    }

                    // Tried only when the prefix matches and the running application reports
                    // itself as EAP; otherwise the stamp falls through to else and is rejected.
                    // The rest is read as epoch milliseconds and accepted while the current time
                    // is before it; a non-numeric rest gives false.
                    stamp.startsWith(thirdPrefix()) && ApplicationInfoImpl.getShadowInstance().isEAP -> {
                        val rest = stamp.substring(thirdPrefix().length)
                        runCatching {
                            Date().before(Date(rest.toLong()))
                        }.getOrDefault(false)
                    }

                    else -> false
                }
            }.getOrDefault(false)

            // Later product codes are tried only when this one is rejected.
            if (accepted) {
                return true
            }
        }
        return false
    }

    /**
     * target is null for static methods. Only InvocationTargetException is unwrapped, so the
     * callers' runCatching sees the invoked method's own exception; other reflection errors pass
     * through unchanged.
     */
    private fun invokeMethod(method: Method, target: Any?, args: Array<out Any?>): Any? {
        try {
            return method.invoke(target, *args)
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
    }

    companion object {
        /**
         * encodedStrings holds the table built in init; decodedStrings caches each decoded value
         * at the same slot and is filled lazily by decodeString. Both have nine slots.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        /**
         * Walks one blob and then a second in chunks: the first chunk's length is preset, each
         * later chunk's length is the code of the character just before it, and every character is
         * XORed with the blob key combined with a mask cycling over seven values.
         */
        init {
            val strings = arrayOfNulls<String>(9)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 24
            // Starts at -1 because the loop increments before reading, and that increment also
            // steps past each later chunk's length character.
            var position = -1
            var blobKey = 29
            var firstBlob = true
            while (true) {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var i = 0
                do {
                    // The mask index repeats every seven characters; e.g. character 8 uses the
                    // same mask as character 1, which is 37.
                    val mask = when (i % 7) {
                        0 -> 29
                        1 -> 37
                        2 -> 126
                        3 -> 57
                        4 -> 25
                        5 -> 33
                        else -> 120
                    }
                    chars[i] = (chars[i].code xor (blobKey xor mask)).toChar()
                    i++
                } while (i < chars.size)
                // count is the slot each chunk lands in, in the order the chunks appear in the
                // blobs.
                strings[count++] = String(chars).intern()

                position += chunkLength
                if (position < blobLength) {
                    // Each following chunk starts with its length
                    chunkLength = blob[position].code
                    continue
                }
                // Once the first blob is used up the loop switches a single time to the second,
                // with its own first length and key; after the second blob it stops.
                if (!firstBlob) {
                    break
                }
                firstBlob = false
                blob = ""
                blobLength = blob.length
                chunkLength = 11
                position = -1
                blobKey = 37
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(9)
        }

        private fun decodeString(index: Int, salt: Int, key: Int): String {
            // The slot is index XOR key XOR a constant, keeping the low 16 bits; callers must pass
            // values that land in 0..8, or the array access throws.
            val slot = (index xor key xor 0xffff8939.toInt()) and 0xffff
            // Each slot is decoded once; later calls return the cached interned string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character selects shift from the table below;
                // shift lowers both starting keys.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 69
                    1 -> 17
                    2 -> 53
                    3 -> 90
                    4 -> 254
                    5 -> 242
                    6 -> 151
                    7 -> 175
                    8 -> 111
                    9 -> 88
                    10 -> 1
                    11 -> 143
                    12 -> 34
                    13 -> 72
                    14 -> 157
                    15 -> 171
                    16 -> 214
                    17 -> 35
                    18 -> 64
                    19 -> 39
                    20 -> 232
                    21 -> 109
                    22 -> 190
                    23 -> 251
                    24 -> 207
                    25 -> 224
                    26 -> 229
                    27 -> 15
                    28 -> 236
                    29 -> 113
                    30 -> 43
                    31 -> 28
                    32 -> 252
                    33 -> 76
                    34 -> 144
                    35 -> 9
                    36 -> 81
                    37 -> 60
                    38 -> 177
                    39 -> 219
                    40 -> 114
                    41 -> 185
                    42 -> 149
                    43 -> 187
                    44 -> 122
                    45 -> 132
                    46 -> 16
                    47 -> 103
                    48 -> 67
                    49 -> 162
                    50 -> 33
                    51 -> 37
                    52 -> 101
                    53 -> 212
                    54 -> 123
                    55 -> 167
                    56 -> 191
                    57 -> 166
                    58 -> 169
                    59 -> 117
                    60 -> 211
                    61 -> 116
                    62 -> 110
                    63 -> 163
                    64 -> 161
                    65 -> 253
                    66 -> 230
                    67 -> 4
                    68 -> 156
                    69 -> 255
                    70 -> 77
                    71 -> 160
                    72 -> 46
                    73 -> 93
                    74 -> 130
                    75 -> 182
                    76 -> 250
                    77 -> 247
                    78 -> 209
                    79 -> 12
                    80 -> 62
                    81 -> 38
                    82 -> 221
                    83 -> 10
                    84 -> 194
                    85 -> 128
                    86 -> 127
                    87 -> 42
                    88 -> 100
                    89 -> 246
                    90 -> 40
                    91 -> 82
                    92 -> 223
                    93 -> 129
                    94 -> 172
                    95 -> 141
                    96 -> 95
                    97 -> 135
                    98 -> 11
                    99 -> 218
                    100 -> 119
                    101 -> 244
                    102 -> 134
                    103 -> 23
                    104 -> 215
                    105 -> 32
                    106 -> 106
                    107 -> 248
                    108 -> 188
                    109 -> 68
                    110 -> 22
                    111 -> 136
                    112 -> 59
                    113 -> 176
                    114 -> 239
                    115 -> 192
                    116 -> 249
                    117 -> 18
                    118 -> 197
                    119 -> 165
                    120 -> 140
                    121 -> 99
                    122 -> 105
                    123 -> 26
                    124 -> 200
                    125 -> 240
                    126 -> 48
                    127 -> 174
                    128 -> 189
                    129 -> 173
                    130 -> 21
                    131 -> 184
                    132 -> 74
                    133 -> 97
                    134 -> 155
                    135 -> 112
                    136 -> 47
                    137 -> 180
                    138 -> 193
                    139 -> 205
                    140 -> 148
                    141 -> 115
                    142 -> 121
                    143 -> 61
                    144 -> 146
                    145 -> 217
                    146 -> 57
                    147 -> 245
                    148 -> 238
                    149 -> 31
                    150 -> 45
                    151 -> 222
                    152 -> 66
                    153 -> 147
                    154 -> 120
                    155 -> 237
                    156 -> 227
                    157 -> 20
                    158 -> 75
                    159 -> 54
                    160 -> 89
                    161 -> 183
                    162 -> 87
                    163 -> 98
                    164 -> 204
                    165 -> 30
                    166 -> 84
                    167 -> 152
                    168 -> 36
                    169 -> 104
                    170 -> 6
                    171 -> 52
                    172 -> 213
                    173 -> 226
                    174 -> 5
                    175 -> 96
                    176 -> 186
                    177 -> 85
                    178 -> 145
                    179 -> 159
                    180 -> 118
                    181 -> 131
                    182 -> 234
                    183 -> 142
                    184 -> 24
                    185 -> 202
                    186 -> 78
                    187 -> 137
                    188 -> 8
                    189 -> 179
                    190 -> 216
                    191 -> 83
                    192 -> 201
                    193 -> 94
                    194 -> 181
                    195 -> 19
                    196 -> 203
                    197 -> 150
                    198 -> 86
                    199 -> 164
                    200 -> 0
                    201 -> 243
                    202 -> 124
                    203 -> 133
                    204 -> 168
                    205 -> 50
                    206 -> 3
                    207 -> 198
                    208 -> 210
                    209 -> 58
                    210 -> 225
                    211 -> 91
                    212 -> 71
                    213 -> 139
                    214 -> 206
                    215 -> 154
                    216 -> 138
                    217 -> 126
                    218 -> 220
                    219 -> 56
                    220 -> 2
                    221 -> 79
                    222 -> 158
                    223 -> 49
                    224 -> 108
                    225 -> 233
                    226 -> 199
                    227 -> 73
                    228 -> 25
                    229 -> 14
                    230 -> 70
                    231 -> 55
                    232 -> 178
                    233 -> 44
                    234 -> 235
                    235 -> 125
                    236 -> 102
                    237 -> 231
                    238 -> 65
                    239 -> 170
                    240 -> 195
                    241 -> 107
                    242 -> 13
                    243 -> 208
                    244 -> 51
                    245 -> 196
                    246 -> 41
                    247 -> 27
                    248 -> 241
                    249 -> 153
                    250 -> 228
                    251 -> 80
                    252 -> 29
                    253 -> 7
                    254 -> 92
                    else -> 63
                }
                // The low byte of salt XOR key seeds even positions and the next byte seeds odd
                // ones, each reduced by shift and wrapped into 0..255; e.g. mixed 0x1234 with
                // shift 0x40 gives evenKey 0x34 - 0x40 + 256 = 0xF4 and oddKey 0x12 - 0x40 + 256 =
                // 0xD2.
                val mixed = salt xor key
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate rolling keys fed by the decoded characters
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by three within 8 bits and then XORed with the
                        // character just decoded, so one wrong character corrupts every later one
                        // of the same parity; e.g. key 0xF4 rotates to 0x9E before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned, so repeated lookups return one shared instance that is also identical
                // to any equal interned string.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
