/*
 * Wraps a project-scoped remote managed cache behind the ManagedCache interface, keyed and valued
 * by raw byte arrays. Construction builds a CacheId from the cache name plus a suffix taken from
 * the companion's string table, then starts an async job in the given scope that creates the
 * remote cache and yields its entries as a flow. entries awaits that job, while put, get and
 * remove first call ensureReadyForWork and then address RemoteManagedCacheApi by the same cacheId.
 * The companion fills a small string table once at class load and decodes single entries lazily on
 * demand.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * Each instance owns one remote cache identity and the creation job tied to the lifetime of the
 * supplied coroutine scope.
 */
class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {
  /**
   * The id is the caller's name with a suffix appended, scoped to this project's id, so the same
   * name in two projects maps to two distinct caches.
   */
  private val cacheId = CacheId(cacheName + decryptString(-300618182, 300638527, -300620483), project.projectId())

  /**
   * The async block runs as soon as the instance is built, so remote creation begins eagerly
   * rather than on first use; its result is the stream of existing entries.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(
      cacheId, RemoteManagedCacheBuildParams(serDeVersion)
    )
  }

  /**
   * Suspends until creation finishes; if the creation job failed, await rethrows that failure
   * here.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()

  private suspend fun ensureReadyForWork() {
    // wait until the remote cache has been created
    if (LocalRemoteCache.isInactive) {
      // join waits for completion without rethrowing a failure, so a failed creation does not
      // throw from put, get or remove; it is skipped entirely when isInactive is false.
      remoteContentDeferred.join()
    }
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  /**
   * Removal is expressed as a put of a null value for the key, using the same API call as put.
   */
  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  companion object {
    /**
     * Holds the decoded-once chunks from the init block, one per slot, six in all.
     */
    private val DECRYPTED_STRINGS: Array<String?>
    /**
     * Lazily filled per slot by decryptString; null means that slot has not been decoded yet.
     */
    private val DECODED_CACHE: Array<String?>

    // Fills the string table from the packed chunks of the two data literals
    init {
      val strings = arrayOfNulls<String>(6)
      var count = 0
      var data = ""
      var length = data.length
      // The first chunk's length is fixed; every later length is read from the character just
      // before that chunk.
      var chunkLength = 9
      // Starts one before the data so the increment at the loop head lands on index 0.
      var pos = -1
      var seed = 117
      var secondPart = false
      while (true) {
        // Steps over the length character (or, on the first pass, to the start) before taking the
        // chunk.
        pos++
        strings[count++] = decodeChunk(data.substring(pos, pos + chunkLength), seed)
        pos += chunkLength
        if (pos < length) {
          // The character after a chunk gives the next chunk's length as its char code.
          chunkLength = data[pos].code
          continue
        }
        // Reaching the end of the second literal ends the loop; reaching the end of the first
        // switches to the second.
        if (secondPart) {
          break
        }
        data = ""
        length = data.length
        // The second literal starts with its own fixed first length and seed 34, and its chunks
        // continue filling the same array after the first literal's.
        chunkLength = '/'.code
        pos = -1
        seed = 34
        secondPart = true
      }
      DECRYPTED_STRINGS = strings
      DECODED_CACHE = arrayOfNulls(6)
    }

    /**
     * XORs every character with the seed combined with a mask that cycles with period seven over
     * the character index; interning makes equal results share one String instance.
     */
    private fun decodeChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      // The do-while touches index 0 before checking the size, so the chunk must be non-empty.
      do {
        val mask =
          when (index % 7) {
            0 -> 79
            1 -> 14
            2 -> 28
            3 -> 7
            4 -> 89
            5 -> 62
            else -> 60
          }
        chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes one entry of the string table and caches the result
    private fun decryptString(encodedIndex: Int, seed: Int, key: Int): String {
      // Folds the three arguments into a slot index; the mask keeps the low 16 bits, and the
      // result must fall in 0..5 to index the tables.
      val slot = (encodedIndex xor key xor 0xb04) and 0xffff
      if (DECODED_CACHE[slot] == null) {
        val chars = DECRYPTED_STRINGS[slot]!!.toCharArray()
        // The low byte of the chunk's first character selects a per-entry offset from this fixed
        // byte table.
        val offset =
          when (chars[0].code and 255) {
            0 -> 158
            1 -> 233
            2 -> 216
            3 -> 111
            4 -> 39
            5 -> 231
            6 -> 188
            7 -> 52
            8 -> 56
            9 -> 97
            10 -> 165
            11 -> 139
            12 -> 57
            13 -> 38
            14 -> 236
            15 -> 47
            16 -> 255
            17 -> 141
            18 -> 232
            19 -> 192
            20 -> 251
            21 -> 117
            22 -> 125
            23 -> 189
            24 -> 220
            25 -> 101
            26 -> 127
            27 -> 130
            28 -> 248
            29 -> 81
            30 -> 70
            31 -> 194
            32 -> 150
            33 -> 36
            34 -> 175
            35 -> 2
            36 -> 44
            37 -> 3
            38 -> 77
            39 -> 177
            40 -> 136
            41 -> 229
            42 -> 30
            43 -> 215
            44 -> 33
            45 -> 50
            46 -> 8
            47 -> 116
            48 -> 132
            49 -> 23
            50 -> 66
            51 -> 217
            52 -> 253
            53 -> 98
            54 -> 106
            55 -> 69
            56 -> 225
            57 -> 72
            58 -> 35
            59 -> 250
            60 -> 26
            61 -> 154
            62 -> 121
            63 -> 213
            64 -> 245
            65 -> 146
            66 -> 18
            67 -> 171
            68 -> 227
            69 -> 243
            70 -> 142
            71 -> 59
            72 -> 73
            73 -> 1
            74 -> 202
            75 -> 54
            76 -> 210
            77 -> 67
            78 -> 48
            79 -> 40
            80 -> 164
            81 -> 187
            82 -> 223
            83 -> 135
            84 -> 200
            85 -> 143
            86 -> 241
            87 -> 119
            88 -> 84
            89 -> 144
            90 -> 80
            91 -> 96
            92 -> 168
            93 -> 195
            94 -> 128
            95 -> 182
            96 -> 27
            97 -> 208
            98 -> 10
            99 -> 226
            100 -> 4
            101 -> 246
            102 -> 190
            103 -> 183
            104 -> 235
            105 -> 204
            106 -> 91
            107 -> 86
            108 -> 218
            109 -> 160
            110 -> 161
            111 -> 32
            112 -> 113
            113 -> 74
            114 -> 155
            115 -> 109
            116 -> 196
            117 -> 42
            118 -> 147
            119 -> 46
            120 -> 25
            121 -> 184
            122 -> 151
            123 -> 133
            124 -> 148
            125 -> 64
            126 -> 230
            127 -> 205
            128 -> 79
            129 -> 228
            130 -> 138
            131 -> 224
            132 -> 100
            133 -> 29
            134 -> 87
            135 -> 6
            136 -> 167
            137 -> 90
            138 -> 85
            139 -> 93
            140 -> 51
            141 -> 214
            142 -> 178
            143 -> 173
            144 -> 75
            145 -> 145
            146 -> 17
            147 -> 122
            148 -> 169
            149 -> 68
            150 -> 197
            151 -> 104
            152 -> 19
            153 -> 162
            154 -> 21
            155 -> 43
            156 -> 99
            157 -> 41
            158 -> 201
            159 -> 24
            160 -> 129
            161 -> 65
            162 -> 123
            163 -> 193
            164 -> 234
            165 -> 115
            166 -> 179
            167 -> 163
            168 -> 166
            169 -> 37
            170 -> 252
            171 -> 58
            172 -> 153
            173 -> 185
            174 -> 31
            175 -> 240
            176 -> 11
            177 -> 55
            178 -> 107
            179 -> 254
            180 -> 172
            181 -> 221
            182 -> 94
            183 -> 34
            184 -> 137
            185 -> 112
            186 -> 203
            187 -> 118
            188 -> 222
            189 -> 237
            190 -> 198
            191 -> 95
            192 -> 206
            193 -> 22
            194 -> 5
            195 -> 15
            196 -> 12
            197 -> 49
            198 -> 209
            199 -> 180
            200 -> 170
            201 -> 181
            202 -> 9
            203 -> 45
            204 -> 247
            205 -> 78
            206 -> 238
            207 -> 103
            208 -> 102
            209 -> 89
            210 -> 131
            211 -> 76
            212 -> 191
            213 -> 63
            214 -> 186
            215 -> 110
            216 -> 16
            217 -> 62
            218 -> 0
            219 -> 53
            220 -> 152
            221 -> 82
            222 -> 140
            223 -> 219
            224 -> 108
            225 -> 120
            226 -> 199
            227 -> 92
            228 -> 60
            229 -> 159
            230 -> 13
            231 -> 71
            232 -> 207
            233 -> 156
            234 -> 88
            235 -> 174
            236 -> 212
            237 -> 149
            238 -> 157
            239 -> 7
            240 -> 83
            241 -> 105
            242 -> 239
            243 -> 61
            244 -> 249
            245 -> 211
            246 -> 126
            247 -> 114
            248 -> 242
            249 -> 134
            250 -> 244
            251 -> 20
            252 -> 176
            253 -> 124
            254 -> 28
            else -> 14
          }
        // Low byte of seed xor key seeds the even positions, the next byte the odd positions.
        val keyBits = seed xor key
        var evenKey = (keyBits and 0xff) - offset
        // Wraps the difference back into 0..255; for example a low byte of 20 with offset 150
        // gives -130, then 126.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((keyBits and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and mixes in the just-decoded character, so
            // each output depends on all earlier even positions; for example 129 rotates to 48
            // before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            // Same rotate-and-mix feedback as the even chain, kept independently for odd
            // positions.
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Caching means each slot is decoded at most once on this path; later calls return the
        // stored interned string.
        DECODED_CACHE[slot] = String(chars).intern()
      }
      return DECODED_CACHE[slot]!!
    }
  }
}
