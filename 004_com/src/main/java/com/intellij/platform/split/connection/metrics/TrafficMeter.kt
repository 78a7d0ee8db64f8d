/*
 * Counts inbound and outbound bytes in atomic totals and turns them into per-second rates when
 * sample runs. Any thread can add bytes through addInbound and addOutbound. Sample reads a
 * nanosecond timestamp, divides the byte growth since the previous sample by the elapsed
 * milliseconds, and stores the rates the getters return. The rate and baseline fields are plain
 * vars written only by sample.
 */
package com.intellij.platform.split.connection.metrics

import com.jetbrains.codeWithMe.model.StringTable
import org.jetbrains.annotations.ApiStatus
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicLong

@ApiStatus.Internal
class TrafficMeter {
  companion object {
    private val traceMessage: String = decodeTrace()

    // XOR-decodes the trace message text
    private fun decodeTrace(): String {
      val cs = "".toCharArray()
      val k = intArrayOf(0x42, 0x2f, 0x5e, 0x62, 0x15, 0x49, 0x4b)
      for (i in cs.indices) {
        cs[i] = cs[i].code.xor(0x76.xor(k[i % k.size])).toChar()
      }
      return String(cs).intern()
    }
  }

  private val inboundBytes = AtomicLong(0)
  private val outboundBytes = AtomicLong(0)
  private var inboundRate = 0L
  private var outboundRate = 0L
  /**
   * Totals seen at the previous sample, subtracted to get each interval's growth.
   */
  private var lastInbound = 0L
  private var lastOutbound = 0L
  // Timestamp in nanoseconds, obtained through a reflective call
  private var lastSampleNanos: Long = try {
    StringTable.resolveMethod(-88043244737282967L, 3064082202486L).invoke(null, *StringTable.packNoArgs()) as Long
  } catch (e: InvocationTargetException) {
    // Rethrows the invoked method's own exception instead of the reflection wrapper.
    throw e.targetException
  }

  val outboundBytes_: Long
    get() = outboundBytes.get()

  val inboundBytes_: Long
    get() = inboundBytes.get()

  val inboundRate_: Long
    get() = inboundRate

  val outboundRate_: Long
    get() = outboundRate

  fun addInbound(bytes: Long) {
    inboundBytes.addAndGet(bytes)
  }

  fun addOutbound(bytes: Long) {
    // Only positive counts are added here, while addInbound accepts any value.
    if (bytes > 0) outboundBytes.addAndGet(bytes)
  }

  fun sample() {
    val logger = LoggerHolder.logger
    if (logger.isTraceEnabled) {
      logger.trace(traceMessage)
    }
    val now = try {
      StringTable.resolveMethod(6320874511083443478L, 129790153283081L).invoke(null, *StringTable.packNoArgs()) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // An interval under one millisecond, such as 500 µs, yields 0 and becomes 1 to avoid dividing
    // by zero.
    val elapsedMs = ((now - lastSampleNanos) / 1_000_000).takeIf { it > 0 } ?: 1L
    lastSampleNanos = now

    val inNow = inboundBytes.get()
    // Multiplying before dividing keeps integer precision: 4096 bytes over 2000 ms gives
    // 4096*1000/2000 = 2048 bytes per second.
    inboundRate = (inNow - lastInbound) * 1000 / elapsedMs
    lastInbound = inNow

    val outNow = outboundBytes.get()
    outboundRate = (outNow - lastOutbound) * 1000 / elapsedMs
    lastOutbound = outNow
  }
}
