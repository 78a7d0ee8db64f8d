/*
 * Handles a stream of link events for one connection loop by dropping the current connection or by
 * starting or redirecting one. The state is shared through two Ref cells: the last link seen, and
 * the last connection process, whose job and URL state flow let a later NewConnection retarget a
 * live connection instead of opening another. A fresh connection goes through
 * ConnectionService.connect. Every result type except ClientConnection is logged and terminates
 * the owner, while a ClientConnection launches a tracking coroutine in the given scope. Log texts
 * come from a string table that is decoded on first use and cached.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.impl.ConsentContentPanel
import com.jetbrains.thinclient.session.ConnectionService
import com.jetbrains.thinclient.session.ConnectionSettings
import com.jetbrains.thinclient.session.state.ConnectionStates
import com.jetbrains.thinclient.connect.session.ClientConnection
import com.jetbrains.thinclient.session.result.Disposable2
import com.jetbrains.thinclient.session.result.Finished
import com.jetbrains.thinclient.connect.session.StatePoller
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The Ref cells are passed in rather than created here, so whoever built this collector sees the
 * same last link and last connection across emit calls.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val owner: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkEvent> {
  override suspend fun emit(request: LinkEvent) {
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decode(497755151, 497774922, SEED))
        // cancelAndJoin suspends until the tracking job has ended, so the reference is cleared
        // only after the old connection has stopped; a null element skips both steps.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
      is LinkConnectionLoop.NewConnection -> {
        val uri = request.url
        // The consent panel is switched off only when the URI differs from the previous one, so
        // repeating the same link leaves it unchanged.
        if (lastLink.element != uri) {
          ConsentContentPanel.instance().toggle(false)
          lastLink.element = uri
        }

        val connection = lastConnection.element
        // While the job is active, writing new settings into its urlFlow passes the new URI to the
        // running trackConnection, and the early return skips connect. A finished or cancelled job
        // falls through to a fresh connect.
        if (connection != null && connection.job.isActive) {
          val state = connection.urlFlow
          LinkConnectionLoop.logger.info(decode(497755150, 497772417, SEED) + state.value.uri + decode(497755149, 497759182, SEED) + uri + "")
          state.value = ConnectionSettings(uri)
          return
        }

        val requestState = ConnectionFlowArguments(owner.userName, uri)

        // The runtime type of the result alone chooses between terminating the owner and starting
        // to track a connection.
        val result = ConnectionService.connect(requestState)
        when (result) {
          is Finished -> {
            // emit suspends here until the pending result is available, so later events wait
            // behind it.
            LinkConnectionLoop.logger.info(decode(497755148, -497771236, SEED) + ConnectionStates.instance().pendingResult().await())
            owner.terminate()
          }
          is Disposable2 -> {
            LinkConnectionLoop.logger.error(decode(497755147, -497777328, SEED) + uri)
            owner.terminate()
          }
          is StatePoller -> {
            LinkConnectionLoop.logger.error(decode(497755146, -497753119, SEED) + result.getBuildNumber() + decode(497755145, -497774418, SEED) + result.getSinceBuild())
            owner.terminate()
          }
          is ClientConnection -> {
            LinkConnectionLoop.logger.info(decode(497755144, 497751089, SEED))
            // The same state flow is stored in the ConnectionProcess and handed to
            // trackConnection, which is what lets a later NewConnection redirect this connection.
            val url = MutableStateFlow(ConnectionSettings(uri))
            lastConnection.element = LinkConnectionLoop.ConnectionProcess(
              urlFlow = url,
              job = scope.launch(CoroutineName(decode(497755143, -497758410, SEED))) {
                owner.trackConnection(url, result)
              },
            )
          }
        }
      }
    }
  }

    companion object {
        /**
         * The seed is XORed with each id to pick a table slot and with each key to derive the two
         * per-string XOR bytes.
         */
        private const val SEED: Int = 497776513

        private val encodedStrings: Array<String?> = arrayOfNulls(10)

        private val decodedStrings: Array<String?> = arrayOfNulls(10)

        /**
         * unpack cycles through these seven values by character index, combining each with the
         * salt.
         */
        private val chunkKeys: IntArray = intArrayOf(69, 77, 25, 67, 15, 110, 36)

        init {
            var count = 0
            count = unpack("", 54, 5, count)
            // This call starts at the count returned by the first, so both packed strings fill one
            // encodedStrings array in sequence.
            unpack("", 15, 86, count)
        }

        private val switchValues: IntArray = intArrayOf(47, 27, 235, 206, 243, 242, 227, 121, 193, 218, 0, 106, 162, 22, 210, 204, 254, 144, 64, 94, 150, 2, 36, 188, 251, 163, 233, 200, 255, 7, 33, 138, 160, 136, 230, 128, 93, 169, 11, 122, 82, 85, 252, 63, 241, 223, 209, 13, 234, 226, 48, 67, 137, 219, 195, 44, 190, 12, 39, 90, 245, 171, 57, 253, 52, 26, 164, 16, 71, 50, 17, 97, 152, 79, 54, 78, 91, 197, 146, 99, 23, 111, 104, 246, 15, 75, 74, 183, 141, 158, 21, 68, 220, 249, 154, 81, 185, 184, 222, 60, 62, 127, 225, 167, 117, 187, 73, 155, 120, 207, 9, 123, 88, 30, 130, 40, 102, 175, 182, 201, 37, 20, 236, 217, 66, 53, 161, 247, 145, 250, 231, 157, 92, 203, 151, 46, 10, 173, 186, 25, 42, 95, 77, 181, 216, 80, 177, 205, 228, 176, 180, 96, 135, 103, 149, 116, 129, 244, 31, 159, 237, 59, 133, 240, 208, 32, 194, 168, 98, 69, 8, 165, 110, 61, 83, 45, 105, 1, 166, 119, 100, 56, 179, 153, 214, 101, 114, 199, 126, 170, 191, 86, 5, 134, 221, 142, 41, 239, 213, 232, 76, 70, 140, 124, 14, 196, 19, 65, 55, 38, 107, 198, 192, 131, 35, 156, 139, 229, 58, 28, 89, 84, 118, 211, 108, 132, 212, 174, 202, 6, 248, 147, 18, 109, 172, 72, 238, 43, 215, 49, 29, 3, 87, 113, 115, 224, 51, 189, 34, 24, 125, 178, 4, 148, 112, 143)

        // Splits the packed table into chunks; each chunk after the first is preceded by its length character.
        private fun unpack(packed: String, firstLength: Int, salt: Int, start: Int): Int {
            var count = start
            var offset = -1
            var length = firstLength
            while (true) {
                offset++
                val chars: CharArray = packed.substring(offset, offset + length).toCharArray()
                var index = 0
                // the first character is always processed, even for an empty chunk
                do {
                    chars[index] = (chars[index].code xor (salt xor chunkKeys[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                encodedStrings[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) {
                    return count
                }
                length = packed[offset].code
            }
        }

        // Decodes an entry of the string table once and caches the result.
        private fun decode(id: Int, key: Int, seed: Int): String {
            // For example, the slot is whatever id xor seed xor 0x538E leaves in its low 16 bits.
            val slot: Int = (id xor seed xor 0x538E) and 0xFFFF
            if (decodedStrings[slot] == null) {
                val cArray: CharArray = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character indexes switchValues, and 0x8F is
                // used when that index falls outside the array.
                val value: Int = switchValues.getOrElse(cArray[0].code and 0xFF) { 0x8F }
                val xor: Int = key xor seed
                // The subtraction wraps into 0..255, so a low byte of 10 with a value of 47 gives
                // -37 + 256 = 219.
                var xor2: Int = (xor and 0xFF) - value
                if (xor2 < 0) {
                    xor2 += 256
                }
                var xor3: Int = ((xor and 0xFFFF) ushr 8) - value
                if (xor3 < 0) {
                    xor3 += 256
                }
                val length: Int = cArray.size
                // Even positions use one running byte and odd positions the other. After each
                // character, its byte is rotated right by 3 within 8 bits and XORed with the
                // decoded character, so each output depends on the earlier characters of the same
                // parity.
                for (index in 0 until length) {
                    val c: Char = cArray[index]
                    if (index % 2 == 0) {
                        cArray[index] = (c.code xor xor2).toChar()
                        xor2 = (((xor2 ushr 3) or (xor2 shl 5)) xor cArray[index].code) and 0xFF
                    } else {
                        cArray[index] = (c.code xor xor3).toChar()
                        xor3 = (((xor3 ushr 3) or (xor3 shl 5)) xor cArray[index].code) and 0xFF
                    }
                }
                // The decoded text is cached in its slot, so later calls with the same id return
                // it without decoding again.
                decodedStrings[slot] = String(cArray).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
