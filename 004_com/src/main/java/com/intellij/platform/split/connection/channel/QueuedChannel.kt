/*
 * Wraps a byte channel so that writes are copied into a queue and sent later by a dedicated daemon
 * thread, while reads and close go straight to the underlying channel. write() checks the channel
 * state, copies the caller's remaining bytes into the queue and returns at once. The flush thread
 * polls the queue, sleeps for flushDelay so that more buffers can gather, and then drains
 * everything into gathering writes. A write error is shared through an AtomicReference; once it is
 * set, the flush loop stops and later write() calls rethrow it. When the lifetime terminates, a
 * pooled task joins the flush thread and then interrupts it.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.reconnect.ConnectionHandle
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

private val LOG = logger<QueuedChannel<*>>()

/**
 * T must be both a ByteChannel and a GatheringByteChannel so that the flusher can hand a whole
 * array of queued buffers to a single write call.
 */
internal class QueuedChannel<T>(
  private val lifetime: Lifetime,
  private val connectionId: String,
  private val channel: T,
  private val flushDelay: Duration,
) : ConnectionHandle, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

  // A fixed prefix from the companion's string table followed by connectionId; every log message
  // in this class starts with it.
  override val name: String = decryptString(-358607520 - 22450, 358607520 + 8248, 51857076504460L.toInt()) + connectionId

  // CAUTION: we can't mutate write buffers once they are queued, or we risk writing garbage; thus, copy non-empty byte buffers
  private val writeQueue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  // Holds a throwable stored by recordFailure; nothing shown clears it, so once set, the flush
  // loop exits and every later write() throws that same instance.
  private val failure = AtomicReference<Throwable>()

  init {
    // The thread is a daemon, so it does not keep the JVM alive on its own; it starts as soon as
    // the object is built.
    val flushThread = thread(isDaemon = true,
                             name = decryptString(-358607520 - 22455, 358607520 + 26520, 51857076504460L.toInt()) + connectionId,
                             priority = Thread.MAX_PRIORITY) {
      LOG.debug(decryptString(-1389997350 - 10915, 1389997350 + 10883, 116456648233473L.toInt()) + connectionId +
                decryptString(-1389997350 - 10914, 1389997350 + 684, 116456648233473L.toInt()))

      try {
        // The loop ends when a failure is recorded or the thread is interrupted; interrupts come
        // from scheduleThreadStop.
        while (failure.get() == null && !Thread.currentThread().isInterrupted) {
          LOG.trace { name + decryptString(-1389997350 - 10913, 1389997350 + 4768, 116456648233473L.toInt()) }

          // wait up to a second for the next buffer
          val nextWriteBuffer = writeQueue.poll(1000, TimeUnit.MILLISECONDS)
          LOG.trace { name + decryptString(-1389997350 - 10912, -1389997350 - 19895, 116456648233473L.toInt()) + writeQueue.size }

          // pause so that more writes can be queued and flushed together
          Thread.sleep(flushDelay.toLong(DurationUnit.MILLISECONDS))

          // After a one-second poll timeout nextWriteBuffer is null; writeBuffers then relies on
          // drainTo alone and returns early if nothing was queued.
          writeBuffers(nextWriteBuffer)

          // flush whatever was queued in the meantime
          while (writeQueue.isNotEmpty() && failure.get() == null) {
            writeBuffers()
          }
        }
      }
      catch (e: InterruptedException) {
        LOG.debug { name + decryptString(-1389997350 - 10911, 1389997350 - 8764, 116456648233473L.toInt()) }
      }
      catch (t: Throwable) {
        LOG.error(name + decryptString(-1389997350 - 10910, -1389997350 - 1215, 116456648233473L.toInt()) + t.message, t)
      }

      LOG.debug { name + decryptString(-1389997350 - 10909, -1389997350 - -3574, 116456648233473L.toInt()) }
    }
    // Stopping is handed to scheduleThreadStop so that the thread running the termination callback
    // does not wait on the join calls itself.
    lifetime.onTerminationIfAlive { scheduleThreadStop(flushThread) }
  }

  override fun isOpen(): Boolean {
    return channel.isOpen
  }

  // Only the underlying channel is closed; the flush thread keeps running until the lifetime ends,
  // but isOpen() turns false, so later write() calls throw ClosedChannelException.
  override fun close() {
    LOG.trace { name + decryptString(1842713130 - 8091, -1842713130 - -19252, 104661605746856L.toInt()) }
    channel.close()
  }

  // Reads bypass the queue and go directly to the wrapped channel.
  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  // The return value counts bytes accepted into the queue, not bytes sent. For example, a buffer
  // with position 10 and limit 50 enqueues a 40-byte copy and returns 40.
  override fun write(src: ByteBuffer): Int {
    if (!isOpen() || lifetime.isNotAlive) {
      LOG.trace {
        name + decryptString(-1224062730 - 20043, -1224062730 + -(-23580).toChar().code, 108498239717507L.toInt()) + isOpen() +
        decryptString(-1224062730 - 20046, -1224062730 - 27571, 108498239717507L.toInt()) + lifetime.isAlive
      }
      // honor the channel contract
      throw ClosedChannelException()
    }

    // The state checks run in order: closed or dead lifetime first, then a recorded failure, then
    // an empty source.
    val failure: Throwable? = failure.get()
    if (failure != null) {
      LOG.trace { name + decryptString(-1224062730 - 20045, -1224062730 - 19501, 108498239717507L.toInt()) }
      throw failure
    }

    val bytesWrittenCount = src.remaining()
    if (bytesWrittenCount <= 0) {
      // honor contract
      return 0
    }

    // LinkedBlockingQueue is created without a capacity here, so put does not block waiting for
    // space.
    writeQueue.put(ByteBuffer.wrap(src.copyRemaining()))

    LOG.trace {
      name + decryptString(-1224062730 - 20040, -1224062730 + -(-15485).toChar().code, 108498239717507L.toInt()) + bytesWrittenCount +
      decryptString(-1224062730 - 20039, -1224062730 + -(-30563).toChar().code, 108498239717507L.toInt())
    }
    return bytesWrittenCount
  }

  /**
   * Write all the pending buffers from this channel's [writeQueue].
   */
  private fun writeBuffers(firstElement: ByteBuffer? = null) {
    // The optional first element goes in before drainTo, and drainTo keeps queue order, so bytes
    // reach the channel in the order write() accepted them.
    val pendingBuffers = mutableListOf<ByteBuffer>()

    if (firstElement != null) pendingBuffers += firstElement
    // drains all the buffers queued so far
    writeQueue.drainTo(pendingBuffers)
    if (pendingBuffers.isEmpty()) {
      return
    }

    try {
      // One array serves every retry because each gathering write advances the buffers' positions.
      // With buffers of 100, 200 and 50 bytes, a first write of 150 empties the first and leaves
      // 150 in the second, so the loop runs again.
      val buffers = pendingBuffers.toTypedArray()
      LOG.trace {
        name + decryptString(-818794290 - 28150, -818794290 - 31582, 128199659993335L.toInt()) + pendingBuffers.sumOf { it.remaining() } +
        decryptString(-818794290 - 28149, 818794290 + 19975, 128199659993335L.toInt())
      }

      // a gathering write may leave bytes behind, so repeat until all buffers are exhausted
      while (pendingBuffers.any { it.hasRemaining() }) {
        channel.write(buffers)
      }
    }
    catch (e: ClosedByInterruptException) {
      handleWriteFailure(e, pendingBuffers)
    }
    catch (e: InterruptedException) {
      handleWriteFailure(e, pendingBuffers)
    }
    catch (e: ClosedChannelException) {
      handleWriteFailure(e, pendingBuffers)
    }
    catch (e: NeedsWriteException) {
      handleWriteFailure(e, pendingBuffers)
    }
    catch (t: Throwable) {
      // any other error also stops further writes
      recordFailure(t)
      handleWriteFailure(t, pendingBuffers)
    }
  }

  private fun scheduleThreadStop(flushThread: Thread) {
    // Stopping is tied to lifetime termination through the callback registered in init.
    LOG.trace { name + decryptString(-513532260 + -(-1263).toChar().code, -513532260 + -(-9232).toChar().code, 9946630674874L.toInt()) }

    // joining and interrupting may block, so it is done on a pooled thread
    AppExecutorUtil.getAppExecutorService().execute {
      val defaultErrorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
      try {
        // give the flusher a chance to finish before interrupting it
        flushThread.join(500)
        flushThread.interrupt()
        flushThread.join(500)
        // A thread still alive after both joins is only reported; nothing further is done to it.
        if (flushThread.isAlive) {
          LOG.warn(name + decryptString(-1604558940 + -(-30748).toChar().code, 1604558940 + (-25183).toChar().code, 36226444537343L.toInt()))
        }
      }
      catch (e: Throwable) {
        // Errors from join or interrupt are reported through the rd default error logger captured
        // before the try.
        defaultErrorLogger.error(decryptString(-1604558940 + -(-30749).toChar().code, 1604558940 + (-18218).toChar().code,
                                               36226444537343L.toInt()) + "${e.javaClass.name} ${e.message}", e)
      }
    }
  }

  // Logs the cause, warns when queued bytes were left unsent, and closes the underlying channel if
  // it is still open, after which write() rejects new data with ClosedChannelException.
  private fun handleWriteFailure(t: Throwable, remainingBuffers: List<ByteBuffer>) {
    LOG.warn(name + decryptString(392685720 + (-28683).toChar().code, -392685720 - 12344, 53425490887357L.toInt()), t)

    // some buffers were left with unwritten bytes
    val anyRemaining = remainingBuffers.any { buffer ->
      buffer.hasRemaining()
    }
    if (anyRemaining) {
      LOG.warn(name + decryptString(392685720 + (-28682).toChar().code, 392685720 + 8126, 53425490887357L.toInt()))
    }

    // Skipping close on an already closed channel avoids a second close and its log line.
    if (!isOpen()) {
      return
    }

    LOG.info(name + decryptString(392685720 + (-28681).toChar().code, 392685720 + 7814, 53425490887357L.toInt()))
    close()
  }

  // A throwable whose message contains a certain table string, ignoring case, is only logged and
  // not stored, so the flush loop keeps going. A null message never matches and is stored.
  private fun recordFailure(t: Throwable) {
    if (t.message?.contains(decryptString(-291237540 - -(-15420).toChar().code, 291237540 - (-23529).toChar().code,
                                          119283835514645L.toInt()), ignoreCase = true) == true) {
      LOG.warn(name + decryptString(-291237540 - -(-15419).toChar().code, -291237540 - -(-4527).toChar().code,
                                    119283835514645L.toInt()) + isOpen())
      return
    }

    LOG.warn(name + decryptString(-291237540 - -(-15418).toChar().code, 291237540 - (-8528).toChar().code, 119283835514645L.toInt()), t)
    // set overwrites any earlier value, so the most recently stored failure is the one write()
    // rethrows.
    failure.set(t)
  }

  companion object {
    /**
     * Both arrays have 32 slots; the second caches decoded entries of the first by the same index.
     */
    private val ENCRYPTED_STRINGS: Array<String?>
    private val DECRYPTED_STRINGS: Array<String?>

    init {
      val strings = arrayOfNulls<String>(32)
      // Two segments fill one table: the second starts at the slot count returned by the first,
      // each with its own first length and key.
      val count = decodeSegment("", '\b'.code, 71, strings, 0)
      decodeSegment("", '7'.code, 64, strings, count)
      ENCRYPTED_STRINGS = strings
      DECRYPTED_STRINGS = arrayOfNulls(32)
    }

    // reads length-prefixed chunks of the segment into the table, starting at the given slot; returns the next free slot
    private fun decodeSegment(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Each chunk is a run of chars whose length comes from firstLength for the first chunk and
      // from the char just before it for every later chunk; each decoded chunk is interned into
      // out[count] and the next free slot is returned.
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        var index = 0
        do {
          // The mask cycles with index mod 7 and is combined with the segment key before the XOR,
          // so equal chars at different positions encode differently.
          val mask = when (index % 7) {
            0 -> 12
            1 -> 94
            2 -> 64
            3 -> 62
            4 -> 83
            5 -> 118
            else -> 108
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        }
        while (index < chars.size)
        out[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) {
          return count
        }
        length = data[offset].code
      }
    }

    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot comes from XORing id, key and a constant, keeping the low 16 bits; callers must
      // land inside the 32-entry table or the array access throws.
      val index = (id xor key xor 0x7a21) and 0xffff
      // Decoding happens on first use of a slot; later calls return the cached interned string.
      if (DECRYPTED_STRINGS[index] == null) {
        val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
        // A 256-entry table keyed by the low byte of the first char picks a shift that is
        // subtracted from both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 64; 1 -> 201; 2 -> 136; 3 -> 33; 4 -> 9; 5 -> 134; 6 -> 215; 7 -> 120
          8 -> 166; 9 -> 242; 10 -> 212; 11 -> 133; 12 -> 126; 13 -> 89; 14 -> 48; 15 -> 125
          16 -> 30; 17 -> 117; 18 -> 197; 19 -> 72; 20 -> 68; 21 -> 153; 22 -> 115; 23 -> 4
          24 -> 188; 25 -> 26; 26 -> 156; 27 -> 8; 28 -> 35; 29 -> 148; 30 -> 181; 31 -> 76
          32 -> 29; 33 -> 5; 34 -> 13; 35 -> 234; 36 -> 50; 37 -> 31; 38 -> 174; 39 -> 218
          40 -> 116; 41 -> 231; 42 -> 248; 43 -> 32; 44 -> 129; 45 -> 162; 46 -> 27; 47 -> 104
          48 -> 183; 49 -> 81; 50 -> 80; 51 -> 69; 52 -> 34; 53 -> 70; 54 -> 211; 55 -> 235
          56 -> 159; 57 -> 55; 58 -> 240; 59 -> 54; 60 -> 210; 61 -> 206; 62 -> 22; 63 -> 14
          64 -> 241; 65 -> 165; 66 -> 180; 67 -> 255; 68 -> 58; 69 -> 75; 70 -> 84; 71 -> 91
          72 -> 114; 73 -> 44; 74 -> 144; 75 -> 118; 76 -> 182; 77 -> 222; 78 -> 225; 79 -> 152
          80 -> 20; 81 -> 121; 82 -> 214; 83 -> 141; 84 -> 59; 85 -> 111; 86 -> 247; 87 -> 103
          88 -> 43; 89 -> 99; 90 -> 169; 91 -> 224; 92 -> 186; 93 -> 173; 94 -> 196; 95 -> 205
          96 -> 102; 97 -> 171; 98 -> 83; 99 -> 154; 100 -> 12; 101 -> 194; 102 -> 36; 103 -> 139
          104 -> 252; 105 -> 77; 106 -> 177; 107 -> 168; 108 -> 105; 109 -> 245; 110 -> 90; 111 -> 7
          112 -> 131; 113 -> 98; 114 -> 237; 115 -> 62; 116 -> 185; 117 -> 6; 118 -> 193; 119 -> 184
          120 -> 138; 121 -> 146; 122 -> 254; 123 -> 143; 124 -> 209; 125 -> 195; 126 -> 109; 127 -> 198
          128 -> 250; 129 -> 130; 130 -> 249; 131 -> 172; 132 -> 0; 133 -> 157; 134 -> 57; 135 -> 21
          136 -> 39; 137 -> 246; 138 -> 164; 139 -> 208; 140 -> 46; 141 -> 233; 142 -> 1; 143 -> 108
          144 -> 16; 145 -> 85; 146 -> 213; 147 -> 238; 148 -> 202; 149 -> 24; 150 -> 66; 151 -> 167
          152 -> 88; 153 -> 145; 154 -> 204; 155 -> 19; 156 -> 200; 157 -> 10; 158 -> 220; 159 -> 71
          160 -> 47; 161 -> 101; 162 -> 94; 163 -> 228; 164 -> 132; 165 -> 122; 166 -> 60; 167 -> 176
          168 -> 93; 169 -> 2; 170 -> 192; 171 -> 106; 172 -> 251; 173 -> 163; 174 -> 37; 175 -> 86
          176 -> 147; 177 -> 149; 178 -> 38; 179 -> 236; 180 -> 207; 181 -> 61; 182 -> 95; 183 -> 3
          184 -> 56; 185 -> 142; 186 -> 17; 187 -> 51; 188 -> 128; 189 -> 65; 190 -> 232; 191 -> 187
          192 -> 170; 193 -> 179; 194 -> 223; 195 -> 161; 196 -> 28; 197 -> 175; 198 -> 253; 199 -> 107
          200 -> 155; 201 -> 229; 202 -> 23; 203 -> 124; 204 -> 42; 205 -> 199; 206 -> 52; 207 -> 67
          208 -> 178; 209 -> 45; 210 -> 78; 211 -> 74; 212 -> 160; 213 -> 216; 214 -> 230; 215 -> 11
          216 -> 92; 217 -> 113; 218 -> 96; 219 -> 219; 220 -> 137; 221 -> 49; 222 -> 18; 223 -> 127
          224 -> 123; 225 -> 150; 226 -> 41; 227 -> 135; 228 -> 82; 229 -> 227; 230 -> 243; 231 -> 203
          232 -> 217; 233 -> 25; 234 -> 87; 235 -> 221; 236 -> 226; 237 -> 158; 238 -> 190; 239 -> 110
          240 -> 189; 241 -> 73; 242 -> 53; 243 -> 112; 244 -> 244; 245 -> 15; 246 -> 191; 247 -> 97
          248 -> 79; 249 -> 100; 250 -> 119; 251 -> 239; 252 -> 63; 253 -> 140; 254 -> 40
          else -> 151
        }
        val mixed = seed xor key
        // Subtracting the shift is wrapped back into 0..255. For example, a low byte of 10 with a
        // shift of 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key starts from the second byte of seed xor key.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys; after each char its key is rotated
        // right by 3 within 8 bits and XORed with the decoded char, so each output depends on
        // earlier chars of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning lets repeated names share one String instance.
        DECRYPTED_STRINGS[index] = String(chars).intern()
      }
      return DECRYPTED_STRINGS[index]!!
    }
  }
}
