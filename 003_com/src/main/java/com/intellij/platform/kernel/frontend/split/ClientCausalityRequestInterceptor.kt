/*
 * Adds causality data to outgoing RPC call requests and waits on causality data in incoming
 * results. On the way out, withClock attaches the client's compressed vector clock to the request
 * meta. It does so only when causality is not switched off and a DbContext is bound.
 * withPatchEngine then attaches the last queued frontend async request number, but only when a
 * live frontend session exists. On the way back, interceptCallResult reads a clock from the result
 * meta and suspends until it is reached, turning a timeout into RpcCausalityTimeout. Meta keys and
 * log texts come from decode, which caches each decoded string by slot.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.ide.coroutines.AccountHandler
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Strings of this class are kept encoded and decoded on first use.
  private val encodedStrings: Array<String?> = readEncodedStrings()
  /**
   * Lazily filled cache, one entry per slot of encodedStrings; decode returns a cached entry
   * instead of decoding again.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(10)

  /**
   * Indexed by the low byte of a string's first char; decode subtracts the value found here from
   * both of its starting key bytes.
   */
  private val keyOffsets = intArrayOf(
    89, 75, 108, 153, 156, 82, 236, 232, 136, 116,
    90, 112, 214, 187, 76, 26, 78, 208, 252, 98,
    219, 60, 105, 20, 119, 163, 200, 220, 14, 160,
    174, 173, 226, 230, 55, 4, 72, 198, 69, 6,
    30, 53, 224, 234, 99, 171, 106, 80, 95, 52,
    37, 213, 62, 189, 222, 178, 101, 61, 132, 107,
    64, 217, 81, 238, 44, 68, 56, 34, 104, 191,
    195, 206, 39, 202, 159, 9, 196, 2, 177, 145,
    45, 216, 49, 192, 179, 93, 228, 166, 229, 133,
    83, 182, 92, 22, 70, 190, 126, 122, 8, 19,
    117, 113, 50, 109, 209, 31, 131, 3, 86, 245,
    199, 183, 165, 79, 218, 184, 207, 124, 41, 87,
    115, 201, 128, 248, 97, 162, 27, 0, 91, 65,
    47, 175, 12, 36, 154, 149, 250, 139, 125, 96,
    88, 235, 246, 243, 180, 15, 152, 67, 242, 142,
    254, 176, 255, 212, 251, 135, 130, 59, 120, 249,
    11, 121, 71, 73, 1, 205, 210, 181, 140, 233,
    18, 164, 158, 170, 253, 193, 225, 25, 5, 29,
    227, 46, 42, 94, 150, 197, 13, 137, 33, 66,
    168, 151, 148, 32, 161, 231, 169, 155, 123, 110,
    85, 188, 240, 247, 127, 54, 16, 28, 118, 63,
    237, 24, 57, 38, 211, 185, 138, 7, 146, 48,
    194, 43, 114, 239, 51, 23, 77, 244, 141, 129,
    221, 134, 74, 204, 172, 157, 58, 100, 144, 84,
    40, 223, 10, 21, 111, 147, 241, 35, 167, 17,
    186, 143, 203, 215, 103, 102,
  )

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Both serializers are nullable, so a JSON null in meta decodes to null, which
   * interceptCallResult treats as no clock.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: CallRequest): CallRequest {
    // The clock step runs before the patch-engine step, and each returns the request unchanged
    // when its checks fail, so either, both or neither meta entry may be added.
    val requestWithPatchEngineData = withPatchEngine(withClock(request))
    if (AccountHandler.getMarker() == null) FrontendRemoteApiProviderService.setMarkers(arrayOfNulls(4))

    return requestWithPatchEngineData
  }

  private suspend fun withClock(request: CallRequest): CallRequest {
    // A WithoutCausalityContextElement in the coroutine context turns off clock propagation for
    // this call.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return request
    }
    // db() needs a bound DbContext, so without one there is no clock to send.
    if (!DbContext.isBound()) return request

    val db = db()
    val clientClock = getClientClock(db) ?: return request

    // The clock is stored as a JSON element under the key returned by decode; copy leaves the
    // incoming request as it was.
    val meta = request.meta + (decode(2145921289, 2145911996, 133889164548881L.toInt()) to Json.encodeToJsonElement(clockSerializer, clientClock.compressed()))
    return request.copy(meta = meta)
  }

  private fun withPatchEngine(request: CallRequest): CallRequest {
    val application = ApplicationManager.getApplication()
    val session = application.getFrontendSessionOrNull() ?: return request
    if (session.isDisposed()) {
      return request
    }
    // A value of -1 means nothing has been queued yet, so no patch-engine entry is added.
    val lastQueuedRequest = FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest
    if (lastQueuedRequest == -1L) return request
    return request.copy(meta = request.meta + (decode(-1616271030, 1616270786, 120904945638231L.toInt()) to Json.encodeToJsonElement(patchEngineSerializer, PatchEngineSynchronizationData(lastQueuedRequest))))
  }

  override suspend fun interceptCallResult(displayName: String, result: CallResult) {
    // One key serves every decode call in this method; the differing index arguments pick
    // different slots.
    val key = 49613026242537L.toInt()
    // Results with no clock entry, or a null clock, return at once without waiting.
    val clockHeader = result.meta[decode(-1859019275, -1859020887, key)] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, clockHeader) ?: return
    if (log.isTraceEnabled) {
      log.trace(decode(-1859019274, 1859014847, key) + coroutineContext[Transactor] + decode(-1859019273, -1859015278, key) + clock)
    }
    try {
      // Only TimedOutWaitingForClockException is caught here; any other failure from await
      // propagates unchanged.
      clock.await()
    }
    catch (timeout: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        log.warn(timeout, displayName + decode(-1859019272, -1859012953, key))
      }
      // The timeout is logged with displayName and then rethrown, wrapped with the original
      // exception as its cause.
      throw RpcCausalityTimeout(decode(-1859019271, 1859023972, key), timeout)
    }
  }

  // Splits each blob into length-prefixed chunks and undoes the position-keyed XOR on every chunk.
  private fun readEncodedStrings(): Array<String?> {
    val table = arrayOfNulls<String>(10)
    val blobs = arrayOf("", "")
    val firstLengths = intArrayOf('/'.code, '\u001d'.code)
    val masks = intArrayOf(1, 21)
    val positionKeys = intArrayOf(46, 72, 27, 37, 28, 30, 69)
    var count = 0
    for (blobIndex in blobs.indices) {
      val blob = blobs[blobIndex]
      // The first chunk length is fixed per blob; each later length is the char just before that
      // chunk.
      var length = firstLengths[blobIndex]
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (charIndex in chars.indices) {
          // Each char is XORed with the blob's mask combined with positionKeys chosen by the
          // char's index modulo 7.
          chars[charIndex] = (chars[charIndex].code xor (masks[blobIndex] xor positionKeys[charIndex % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += length
        // Stops once the read position reaches the end of the blob.
        if (position >= blob.length) break
        length = blob[position].code
      }
    }
    return table
  }

  private fun decode(index: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of index xor key xor a constant and must fall below 10 to fit
    // both tables.
    val slot = (index xor key xor -0x4de7) and 0xffff
    decodedStrings[slot]?.let { return it }
    val chars = encodedStrings[slot]!!.toCharArray()
    val offset = keyOffsets[chars[0].code and 0xff]
    val mixed = seed xor key
    // The low byte of seed xor key, minus offset and wrapped into 0..255, keys the even positions;
    // for example, a low byte of 10 with offset 89 gives 10 - 89 + 256 = 177.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    // Bits 8 to 15 of the same value, wrapped the same way, key the odd positions.
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // The key is rotated right by 3 within 8 bits and XORed with the decoded char, so each
        // char depends on all earlier chars of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // The interned result is stored in its slot, so later calls with the same slot return it
    // directly.
    val decoded = String(chars).intern()
    decodedStrings[slot] = decoded
    return decoded
  }
}
