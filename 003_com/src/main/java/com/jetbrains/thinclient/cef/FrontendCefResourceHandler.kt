/*
 * Serves browser resource requests by forwarding them to a remote model and streaming the answer
 * back to the embedded browser in fixed-size packets. processRequest starts a remote request task,
 * and its success result becomes the response model. getResponseHeaders copies that model's
 * status, headers and length into the browser's response. readResponse then pulls body chunks
 * through one reusable ByteBuffer, fetching a new chunk only after the previous one is fully
 * consumed. Both remote calls run on one lifetime that cancel() terminates, and the companion
 * object supplies the text used in debug logging.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

/**
 * One handler serves one request; every remote result callback is delivered on callbackScheduler,
 * and browserId and requestId only tag log lines.
 */
class FrontendCefResourceHandler(
  private val browserId : Int,
  private val model: RdCefBrowser,
  private val frame : RdCefFrame?,
  private val requestId : Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {
  /**
   * Both remote calls are started on this lifetime, so terminating it in cancel() ends their
   * subscriptions together.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * Only the success branch of processRequest assigns this, so getResponseHeaders and readResponse
   * depend on running after callback.Continue() there; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var responseModel: RdCefResponse
  /**
   * The registry value is clamped to 1..1024 with a default of 16, then scaled to bytes, so
   * packets run from 1024 to 1048576 bytes and default to 16384.
   */
  private val packetSize = Registry.intValue(decryptString(-1815712710 - 30382, 1815712710 + (-19757).toChar().code, 139897490516984L.toInt()), 16, 1, 1024) * 1024
  /**
   * Flipping the new buffer sets its limit to 0, so remaining() starts at 0 and the first
   * readResponse call fetches a chunk instead of returning stale bytes.
   */
  private val buffer = ByteBuffer.allocate(packetSize).also { it.flip() }
  /**
   * Set once a fetched chunk fails to fill the buffer; after that, draining the buffer ends the
   * response.
   */
  private var eof = false

  /**
   * Returning true tells the browser the request is taken and will be resumed through callback;
   * the result arrives later on callbackScheduler.
   */
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(-1048035720 + -(-11783).toChar().code, -1048166790 - -(-14583).toChar().code, 108101079970329L.toInt()) + request }
    val request1 = RdCefResourceRequest(request.toModel(), frame)
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, request1) { taskResult ->
      when (taskResult) {
        is RdTaskResult.Success -> {
          // Assigned before callback.Continue() so that the getResponseHeaders call which follows
          // sees it.
          responseModel = taskResult.value
          log { decryptString(-582081870 - 794, 582081870 - 8496, 139758817886719L.toInt()) + responseModel.printToString() }
          // A negative status from the remote side cancels the request instead of producing a
          // response.
          if (responseModel.status < 0) {
            callback.cancel()
          } else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-215085870 + -(-4752).toChar().code, -215085870 + -(-3733).toChar().code, 86260338311430L.toInt()) }
          // A cancelled or faulted remote task also cancels the request, so the browser never
          // waits on it.
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(699651660 + 7645, 699651660 - 9099, 77154092853836L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  /**
   * Copies the response model field by field; findByCode turns the numeric error code into the
   * browser's enum.
   */
  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(-1636015740 + -(-27936).toChar().code, -1636015740 + -(-8833).toChar().code, 2823429558471L.toInt()) }
    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    // associate keeps the last value for a repeated header name, so duplicate headers collapse to
    // one entry.
    val headers = responseModel.headers.associate { it.name to it.value }
    response.setHeaderMap(headers)
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  /**
   * Works in two phases: hand out bytes already buffered, or, when the buffer is empty and eof is
   * not set, clear it and fetch the next chunk asynchronously. Example: with a 16384-byte buffer
   * and a 5000-byte chunk, eof becomes true and the limit 5000; reads of 4096 return 4096, then
   * 904, and the next call returns false.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val availableBytes = buffer.remaining()
    if (availableBytes > 0) {
      val realBytesToRead = bytesToRead.coerceAtMost(availableBytes)
      // Relative bulk get copies into the start of dataOut and advances the buffer position by the
      // amount copied.
      buffer[dataOut, 0, realBytesToRead]
      bytesRead.set(realBytesToRead)
      log { decryptString(2112848400 - 5663, -2112848400 - -8413, 65732361631121L.toInt()) + realBytesToRead + decryptString(2112848400 - 5664, -2112848400 - -32011, 65732361631121L.toInt()) }
      return true
    } else {
      // Reporting 0 bytes and then returning true below means the data is pending until callback
      // is invoked.
      bytesRead.set(0)
    }
    // Reached only with an empty buffer; returning false ends the response body.
    if (eof) {
      log { decryptString(1956744030 - (-14424).toChar().code, -1956744030 - -(-3421).toChar().code, 55102473706968L.toInt()) }
      return false
    }
    // clear() sets position to 0 and limit to capacity so the incoming chunk can be written from
    // the start.
    buffer.clear() // empty buffer to request data in packets
    log { decryptString(1800508590 + 4506, 1800508590 + 491, 44047384082471L.toInt()) }

    // The buffer capacity is sent as the requested chunk size, so one result is meant to fit the
    // buffer whole.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {taskResult ->
      when (taskResult)  {
        is RdTaskResult.Success -> {
          buffer.put(taskResult.value)
          // A chunk shorter than the capacity marks the last one. A chunk that fills the buffer
          // exactly leaves eof false, so one more fetch runs, and an empty reply then sets eof.
          eof = buffer.hasRemaining()
          // Switches the buffer from writing to reading: the limit becomes the bytes received and
          // the position 0.
          buffer.flip()
          log { decryptString(2073920610 + 7827, 2073920610 + 29300, 24268786269337L.toInt()) + eof }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-2118615480 - 21318, -2118615480 - 1031, 103807183222127L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(783012180 - 29001, -783012180 - -(-29324).toChar().code, 38731232099937L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  /**
   * Terminates the shared lifetime, which ends whichever remote call is still pending for this
   * request.
   */
  override fun cancel() {
    log { decryptString(-374073780 - 28392, 374073780 + 19791, 36365862205708L.toInt()) }
    lifetime.terminate()
  }

  /**
   * The message lambda is evaluated only when debug logging is on, so building the message costs
   * nothing otherwise; each line is prefixed with browserId and requestId.
   */
  private fun log(message: () -> String) {
    val key = 1718716724849L.toInt()
    if (LOG.isDebugEnabled) LOG.debug(decryptString(-729797760 - 886, -729797760 - -16570, key) + browserId + decryptString(-729797760 - 887, -729797760 - -19394, key) + requestId + decryptString(-729797760 - 888, -729797760 - 6074, key) + message())
  }

  companion object {
    // Encrypted string table, decoded lazily by decryptString.
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache parallel to encryptedStrings; a slot is decoded at most once and then
     * reused.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Both tables have 31 slots; the second unpackStrings call starts at the index the first
     * returned, so the two batches fill consecutive slots.
     */
    init {
      val strings = arrayOfNulls<String>(31)
      val count = unpackStrings("", 5, 56, strings, 0)
      unpackStrings("", 2, 91, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(31)
    }

    // Splits length-prefixed chunks of the data and unmasks each chunk into the target table.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Returns the next free index in target; the first chunk's length is given, and every later
      // chunk's length is read from the character just before it.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles through seven values by position within the chunk and is combined with
          // key before each character is XORed.
          val mask = when (j % 7) {
            0 -> 26
            1 -> 63
            2 -> 105
            3 -> 41
            4 -> 125
            5 -> 100
            else -> 36
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        length = data[pos].code
        pos++
      }
    }

    /**
     * Maps the arguments to a table slot, decodes that slot on first use and caches the result;
     * later calls with the same slot return the cached string.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Masking to 0xffff keeps the slot non-negative, though it still must fall within the 31
      // table entries.
      val slot = (index xor key xor 0xffffde76.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first character picks a shift from a 256-entry table; codes above
        // 254 fall to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 47
          1 -> 223
          2 -> 129
          3 -> 39
          4 -> 111
          5 -> 144
          6 -> 137
          7 -> 163
          8 -> 92
          9 -> 103
          10 -> 216
          11 -> 115
          12 -> 15
          13 -> 172
          14 -> 147
          15 -> 18
          16 -> 197
          17 -> 178
          18 -> 96
          19 -> 94
          20 -> 227
          21 -> 150
          22 -> 125
          23 -> 119
          24 -> 148
          25 -> 69
          26 -> 134
          27 -> 24
          28 -> 41
          29 -> 63
          30 -> 54
          31 -> 194
          32 -> 120
          33 -> 181
          34 -> 10
          35 -> 109
          36 -> 71
          37 -> 38
          38 -> 77
          39 -> 156
          40 -> 99
          41 -> 205
          42 -> 168
          43 -> 219
          44 -> 183
          45 -> 76
          46 -> 64
          47 -> 122
          48 -> 90
          49 -> 114
          50 -> 22
          51 -> 131
          52 -> 130
          53 -> 26
          54 -> 230
          55 -> 232
          56 -> 149
          57 -> 198
          58 -> 42
          59 -> 165
          60 -> 28
          61 -> 118
          62 -> 27
          63 -> 187
          64 -> 30
          65 -> 208
          66 -> 176
          67 -> 55
          68 -> 102
          69 -> 244
          70 -> 247
          71 -> 139
          72 -> 65
          73 -> 157
          74 -> 192
          75 -> 251
          76 -> 89
          77 -> 221
          78 -> 189
          79 -> 33
          80 -> 215
          81 -> 236
          82 -> 179
          83 -> 91
          84 -> 140
          85 -> 155
          86 -> 170
          87 -> 0
          88 -> 160
          89 -> 113
          90 -> 52
          91 -> 152
          92 -> 234
          93 -> 14
          94 -> 108
          95 -> 224
          96 -> 110
          97 -> 213
          98 -> 20
          99 -> 51
          100 -> 142
          101 -> 190
          102 -> 53
          103 -> 209
          104 -> 5
          105 -> 31
          106 -> 201
          107 -> 60
          108 -> 112
          109 -> 153
          110 -> 161
          111 -> 100
          112 -> 68
          113 -> 86
          114 -> 74
          115 -> 7
          116 -> 21
          117 -> 174
          118 -> 228
          119 -> 220
          120 -> 164
          121 -> 196
          122 -> 158
          123 -> 34
          124 -> 83
          125 -> 171
          126 -> 105
          127 -> 177
          128 -> 253
          129 -> 12
          130 -> 252
          131 -> 175
          132 -> 123
          133 -> 162
          134 -> 88
          135 -> 233
          136 -> 35
          137 -> 180
          138 -> 200
          139 -> 146
          140 -> 133
          141 -> 44
          142 -> 82
          143 -> 202
          144 -> 37
          145 -> 222
          146 -> 19
          147 -> 128
          148 -> 81
          149 -> 101
          150 -> 75
          151 -> 211
          152 -> 95
          153 -> 80
          154 -> 231
          155 -> 25
          156 -> 121
          157 -> 56
          158 -> 250
          159 -> 235
          160 -> 241
          161 -> 78
          162 -> 66
          163 -> 237
          164 -> 97
          165 -> 207
          166 -> 135
          167 -> 87
          168 -> 32
          169 -> 185
          170 -> 206
          171 -> 217
          172 -> 226
          173 -> 62
          174 -> 173
          175 -> 67
          176 -> 249
          177 -> 204
          178 -> 182
          179 -> 127
          180 -> 73
          181 -> 193
          182 -> 229
          183 -> 191
          184 -> 84
          185 -> 246
          186 -> 218
          187 -> 169
          188 -> 36
          189 -> 184
          190 -> 107
          191 -> 136
          192 -> 203
          193 -> 58
          194 -> 79
          195 -> 254
          196 -> 239
          197 -> 46
          198 -> 210
          199 -> 238
          200 -> 132
          201 -> 17
          202 -> 199
          203 -> 225
          204 -> 124
          205 -> 243
          206 -> 49
          207 -> 70
          208 -> 2
          209 -> 195
          210 -> 45
          211 -> 141
          212 -> 255
          213 -> 93
          214 -> 85
          215 -> 48
          216 -> 59
          217 -> 242
          218 -> 186
          219 -> 240
          220 -> 151
          221 -> 9
          222 -> 138
          223 -> 29
          224 -> 98
          225 -> 11
          226 -> 116
          227 -> 248
          228 -> 50
          229 -> 3
          230 -> 145
          231 -> 40
          232 -> 126
          233 -> 57
          234 -> 143
          235 -> 167
          236 -> 72
          237 -> 245
          238 -> 6
          239 -> 188
          240 -> 154
          241 -> 104
          242 -> 13
          243 -> 8
          244 -> 159
          245 -> 4
          246 -> 1
          247 -> 43
          248 -> 106
          249 -> 23
          250 -> 16
          251 -> 61
          252 -> 166
          253 -> 214
          254 -> 117
          else -> 212
        }
        // Even and odd positions start from different keys: the low byte and the second byte of
        // seed xor key, each minus shift.
        val mixed = seed xor key
        // Wraps the difference into 0..255; for example, a low byte of 10 with shift 47 gives -37,
        // corrected to 219.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each key is rotated right by 3 within 8 bits and XORed with the character just decoded,
        // so every output character depends on all earlier ones at the same parity. Example: key 1
        // with decoded code 65 becomes (0 or 32) xor 65 = 97.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}

/**
 * A single file-level logger shared by every handler instance, read through the log helper.
 */
private val LOG = Logger.getInstance(FrontendCefResourceHandler::class.java)
