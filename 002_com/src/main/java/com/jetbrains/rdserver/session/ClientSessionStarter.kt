/*
 * Starts a client's session for a project in three steps, each run on the EDT with any modality,
 * inside one telemetry span from the RDCT tracer. StartProjectSession runs first. The protocol
 * listener manager then starts delivering messages, and DeliverSolution runs. Project services are
 * then preloaded on the caller's scope, and StartSolutionSession runs. Each withContext is awaited
 * before the next step begins. The span name and event labels come from decodeString, which
 * decodes entries that unpackStrings builds when the companion initializes, and caches each result
 * by slot.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ClientSessionStarter(private val appSession: RemoteAppSessionImpl,
                           private val protocolListenerManager: PerClientProtocolExtListenerManager,
                           private val projectSession: RemoteProjectSessionImpl,
                           private val solution: Solution,
                           private val clientListener: RemoteClientSessionListener,
                           private val lifetimeDefinition: LifetimeDefinition) {

  companion object {
    private const val STRING_KEY = 81721943496939L
    /**
     * decodeString indexes this table by the low byte of an entry's first char to get the shift it
     * subtracts from both running keys.
     */
    private val decodeTable = intArrayOf(154,173,251,41,17,64,91,68,187,70,170,234,253,249,34,156,244,88,59,11,76,192,112,116,183,167,19,142,188,110,191,252,197,240,12,214,122,178,73,235,40,22,51,199,209,196,221,130,185,75,143,33,30,32,35,113,105,200,38,29,164,0,14,57,184,237,89,81,219,217,226,54,66,101,255,162,9,179,213,82,1,222,227,85,195,8,171,254,190,229,180,189,39,220,27,207,146,107,144,37,236,80,94,48,49,52,149,24,218,163,50,147,182,42,193,158,118,248,109,139,223,120,123,36,133,242,243,208,115,169,247,47,6,232,78,238,61,177,166,65,55,136,15,211,90,58,124,74,198,132,161,117,194,174,224,4,2,119,83,103,44,84,151,31,141,23,121,99,216,250,202,205,225,72,95,230,79,77,145,150,228,111,63,71,233,186,20,168,157,135,21,204,18,181,175,245,231,16,53,13,148,10,114,56,106,108,126,152,129,246,92,203,165,43,160,155,212,45,67,100,26,131,93,97,239,7,86,215,25,140,104,46,87,62,153,137,172,127,102,98,60,176,138,3,28,134,5,125,96,159,210,206,128,201,241,69)
    private val decodedStrings = unpackStrings()
    /**
     * Stays null per slot until decodeString first decodes that slot, then holds the interned
     * result.
     */
    private val internedStrings = arrayOfNulls<String>(decodedStrings.size)

    // Each packed block holds entries of the form: length char, then that many chars.
    // The length of a block's first entry is given separately.
    private fun unpackStrings(): Array<String?> {
      // The key used for each char cycles with period 7 and is XORed with 83 before it is applied.
      val xorKeys = intArrayOf(108, 4, 104, 86, 104, 70, 57)
      // Has a fixed capacity of 8 entries, filled in order by count.
      val strings = arrayOfNulls<String>(8)
      var count = 0
      for ((packed, firstLength) in listOf("" to '\u001f', "" to '%')) {
        var length = firstLength.code
        // Starts at -1 so that the increment at the loop's top lands on the first char of the
        // block, and on later passes steps over the length char.
        var offset = -1
        while (true) {
          offset++
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (k in chars.indices) {
            chars[k] = (chars[k].code xor (83 xor xorKeys[k % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          // After this step, offset points at the next entry's length char, or past the end of the
          // block, which ends that block.
          offset += length
          if (offset >= packed.length) {
            break
          }
          length = packed[offset].code
        }
      }
      return strings
    }

    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // XORs index, key and the constant, then keeps the low 16 bits; the result must be a valid
      // index into decodedStrings.
      val slot = 0xFFFF and (index xor key xor 0xFFFFD3F2.toInt())

      if (internedStrings[slot] == null) {
        val cs = decodedStrings[slot]!!.toCharArray()
        val shift = decodeTable[cs[0].code and 255]
        // Takes the low byte of seed xor key minus the shift, wrapped into 0..255. For example, a
        // byte of 10 with a shift of 20 gives -10, which becomes 246.
        var evenKey = ((seed xor key) and 255) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Uses the second byte of seed xor key in the same way.
        var oddKey = (((seed xor key) and 0xFFFF) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even positions use evenKey and odd positions use oddKey. After each char is decoded,
        // that parity's key becomes the char XORed with the key rotated left by 5 within 8 bits,
        // so every char depends on the earlier chars of its parity.
        for (pos in cs.indices) {
          cs[pos] =
            (cs[pos].code xor (if ((pos % 2) == 0) evenKey else oddKey)).toChar()
          if ((pos % 2) == 0) {
            evenKey =
              0xFF and (cs[pos].code xor ((evenKey shl 5) or (evenKey ushr 3)))
          } else {
            oddKey =
              0xFF and (cs[pos].code xor ((oddKey shl 5) or (oddKey ushr 3)))
          }
        }
        internedStrings[slot] = String(cs).intern()
      }

      return internedStrings[slot]!!
    }
  }

  /**
   * Covers the three unchecked casts of the step objects to suspend blocks.
   */
  @Suppress("UNCHECKED_CAST")
  suspend fun start(scope: CoroutineScope) {
    var tracer = TelemetryManager.getTracer(RDCT);
    // The span starts before the try so that finally can end it on every path.
    var span = tracer.spanBuilder(decodeString(-1600757910 - 5201, 1600757910 + 643, STRING_KEY.toInt())).startSpan();
    try
    {
      // Makes the span current for the block; use closes that scope on exit.
      span.makeCurrent().use {
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement(),
                    StartProjectSession(clientListener, lifetimeDefinition, projectSession, null) as suspend CoroutineScope.() -> Unit)
        span.addEvent(decodeString(-1600757910 - 5197, -1600757910 - -1705, STRING_KEY.toInt()));
        // Delivery begins only after the project session has started, and before the solution is
        // delivered.
        protocolListenerManager.startDeliveringMessages(projectSession, solution)
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                    DeliverSolution(solution, null) as suspend CoroutineScope.() -> Unit)
        span.addEvent(decodeString(-1600757910 - 5195, 1600757910 - 7485, STRING_KEY.toInt()));
        projectSession.preloadServices(scope)
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement(),
                    StartSolutionSession(clientListener, lifetimeDefinition, projectSession, solution, null) as suspend CoroutineScope.() -> Unit)
      }
    } catch (e: CancellationException) {
      // Cancellation propagates without marking the span as an error.
      throw e
    } catch (e: Throwable) {
      // Any other failure marks the span as ERROR and is rethrown.
      span.setStatus(StatusCode.ERROR)
      throw e
    } finally {
      span.end()
    }
  }

}
