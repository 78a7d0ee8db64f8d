/*
 * Watches whether a bound component adapter keeps flushing its pending draw operations, and when
 * it falls behind, logs the repaint state of its window and can try to repair it and force a
 * flush. The constructor schedules a first check on this alarm after a startup delay. Each check
 * then reschedules itself at a fixed interval until the alarm is disposed. The adapter's flush
 * path is expected to call notifyFlush, which resets the shared timestamp that each check measures
 * against. Log texts, field names and system property names are read at runtime from a packed,
 * masked string table in the companion object.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.time.Instant
import javax.swing.JRootPane
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Periodically checks whether the [adapter] has been flushed recently and reports late flushes,
 * optionally trying to recover from them.
 */
internal class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) :
    Alarm(adapter.disposable) {

    /**
     * Starts at construction, so the first check measures from when the alarm was created.
     */
    private var lastFlushTime = Instant.now()

    init {
        if (flushAwareEnabled) {
            // The first check waits for the startup delay (2000 ms by default) before the regular
            // interval takes over.
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    /**
     * Must be called on every flush; otherwise the elapsed time keeps growing and every later
     * check reports the adapter as late.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inspect() {
        val lastFlushMillis = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
        val drawOps = adapter.drawOperationsCollected()
        // Reports only when all three conditions hold: for example, with the 100 ms default
        // interval, a bound adapter with 3 pending draw operations whose last flush was 250 ms ago
        // is reported.
        if (adapter.isBound && drawOps > 0 && lastFlushMillis > flushAwareIntervalMs) {
            // The not-null assertion throws if a bound adapter has no window.
            val window = adapter.window!!
            val rootPane = (window as RootPaneContainer).rootPane
            val repaintManager = RepaintManager.currentManager(window)!!
            val repaintMgrDbuInfo = decryptString(-1613893118, -1613910126, 1613893274)
            // Finds a member property whose name comes from the string table and makes it
            // readable; the unchecked cast gives null if no such property exists or it has another
            // type.
            val repaintMgrDbuField = (repaintManager::class.memberProperties.firstOrNull { it.name == repaintMgrDbuInfo } as? KProperty1<RepaintManager, *>).apply {
                this?.isAccessible = true
            }
            val repaintMgrDbuValue = repaintMgrDbuField?.get(repaintManager)
            // Keeps only the simple class name, e.g. "a.b.Foo" becomes "Foo"; the assertion throws
            // if the property was not found or holds null.
            val repaintMgrDbuType = repaintMgrDbuValue!!::class.java.name.split(".").last()
            val bufferStrategy = window.bufferStrategy
            val vsyncRequested = SwingUtilities3.isVsyncRequested(window)

            val rpcDbuInfo = decryptString(-1613893116, -1613921428, 1613893274)
            val rpcDbuField = rootPane?.let { pane -> (pane::class.memberProperties.firstOrNull { it.name == rpcDbuInfo } as? KProperty1<JRootPane, *>).apply {
                this?.isAccessible = true
            } }
            // Null when there is no root pane, the property is missing, or its value is not a
            // Boolean.
            val rootPaneContainerDbuValue = rootPane?.let { rpcDbuField?.get(it) } as? Boolean

            if (flushAwareInformEnabled) {
                val forceFlushNote = if (flushAwareForceFlush) decryptString(-1613893115, -1613906009, 1613893274) else ""
                // Joins table fragments with the measured values; trimIndent on the next use
                // strips the common leading indentation of the multi-line text.
                val raflushMessages = decryptString(-1613893114, -1613890127, 1613893274) + lastFlushMillis +
                    decryptString(-1613893113, -1613890126, 1613893274) + drawOps +
                    decryptString(-1613893112, 1613906217, 1613893274) + forceFlushNote +
                    decryptString(-1613893111, -1613919711, 1613893274) + repaintMgrDbuType +
                    decryptString(-1613893110, 1613915917, 1613893274) + bufferStrategy +
                    decryptString(-1613893109, 1613895244, 1613893274) + vsyncRequested +
                    decryptString(-1613893108, -1613910286, 1613893274) + rootPaneContainerDbuValue +
                    decryptString(-1613893107, 1613891711, 1613893274)
                logger.warn(raflushMessages.trimIndent())
            }
            if (flushAwareAutoRecovery) {
                logger.info(decryptString(-1613893106, 1613894565, 1613893274))

                logger.info(decryptString(-1613893105, -1613910328, 1613893274))

                // The reflective replacement is done only when the current value's simple class
                // name differs from the expected name in the table.
                if (repaintMgrDbuType != decryptString(-1613893104, -1613905293, 1613893274)) {
                    logger.info(decryptString(-1613893103, -1613890838, 1613893274))
                    // Loads a class named in the table and opens its no-argument constructor so a
                    // fresh instance can be written into the repaint manager.
                    val dbuConstructor = Class.forName(decryptString(-1613893102, -1613905965, 1613893274)).getDeclaredConstructor().apply {
                        isAccessible = true
                    }
                    val dbuInstance = dbuConstructor.newInstance()

                    setField(repaintManager, decryptString(-1613893101, -1613902506, 1613893274), dbuInstance)

                }

                logger.info(decryptString(-1613893100, 1613890099, 1613893274))

                if (bufferStrategy == null)
                {
                    logger.info(decryptString(-1613893099, -1613913960, 1613893274))
                    // Creates a two-buffer strategy only when the window has none.
                    window.createBufferStrategy(2)
                }

                logger.info(decryptString(-1613893098, -1613893321, 1613893274))

                if (!vsyncRequested) {
                    logger.info(decryptString(-1613893097, -1613920991, 1613893274))
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decryptString(-1613893096, 1613898381, 1613893274))

                // Comparing with false leaves a null (unknown) value untouched; only an explicit
                // false is overwritten with true.
                if (rootPaneContainerDbuValue == false) {
                    logger.info(decryptString(-1613893095, -1613920778, 1613893274))
                    setField(rootPane, decryptString(-1613893094, -1613917434, 1613893274), true)
                }
            }
            // Forcing the flush comes after logging and any recovery steps, so the flush runs
            // against the repaired state.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // Stops the self-rescheduling loop once the alarm is disposed; without this check a new
        // request would be queued after disposal.
        if (isDisposed) return

        schedule(flushAwareIntervalMs)
    }

    private fun schedule(delayMs: Int) {
        // ModalityState.any() lets the check run even while a modal dialog is open.
        addRequest({ inspect() }, delayMs, ModalityState.any())
    }

    companion object {
        // Base key for each string, selected by the first character of the packed entry
        private val KEY_TABLE = intArrayOf(
            94, 96, 214, 19, 72, 84, 45, 58, 255, 196,
            7, 224, 155, 4, 168, 142, 97, 34, 181, 18,
            32, 189, 71, 204, 211, 136, 192, 110, 120, 160,
            13, 70, 2, 86, 243, 90, 122, 167, 65, 163,
            20, 99, 191, 166, 119, 60, 157, 28, 213, 118,
            222, 33, 29, 115, 250, 17, 230, 51, 114, 152,
            15, 145, 229, 44, 76, 103, 6, 227, 208, 162,
            54, 150, 31, 141, 133, 151, 219, 140, 153, 124,
            22, 207, 247, 209, 158, 128, 98, 30, 137, 83,
            37, 52, 35, 156, 225, 81, 232, 216, 109, 205,
            182, 194, 176, 107, 215, 116, 43, 102, 154, 112,
            61, 57, 55, 173, 202, 24, 221, 108, 200, 144,
            233, 9, 248, 226, 252, 21, 73, 12, 62, 111,
            68, 165, 125, 172, 244, 242, 175, 177, 47, 231,
            147, 79, 134, 59, 249, 203, 11, 178, 100, 63,
            169, 212, 193, 40, 41, 180, 170, 36, 206, 174,
            95, 223, 159, 42, 88, 105, 199, 246, 78, 49,
            82, 143, 217, 218, 3, 132, 185, 117, 135, 235,
            39, 106, 92, 131, 113, 228, 253, 238, 89, 26,
            85, 234, 197, 138, 48, 129, 220, 210, 179, 190,
            64, 67, 198, 240, 14, 130, 171, 80, 1, 201,
            50, 23, 127, 251, 254, 25, 236, 186, 187, 38,
            184, 241, 16, 10, 161, 77, 91, 0, 239, 123,
            121, 188, 46, 101, 5, 126, 74, 146, 237, 75,
            149, 27, 87, 183, 93, 8, 56, 245, 164, 139,
            195, 104, 148, 66, 53, 69
        )

        /**
         * The two caches must be initialized before the property names below, because those
         * initializers already call decryptString; moving them lower would make the lookup hit
         * null.
         */
        private val encryptedStrings = unpackStrings()
        private val decryptedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY = decryptString(-1528365884, -1528392766, 1528365180)
        private val FLUSH_AWARE_INFORM_KEY = decryptString(-1528365883, 1528392547, 1528365180)
        private val FLUSH_AWARE_INTERVAL_KEY = decryptString(-1528365886, 1528376866, 1528365180)
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(-1528365885, -1528394103, 1528365180)
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(-1528365888, 1528378529, 1528365180)
        private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(-1528365887, -1528393140, 1528365180)

        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        /**
         * An absent property enables the option; any value other than "true" (ignoring case) makes
         * toBoolean return false and disables it.
         */
        private val flushAwareEnabled = System.getProperty(decryptString(-1528365827, 1528368818, 1528365180))?.toBoolean() != false
        private val flushAwareInformEnabled = System.getProperty(decryptString(-1528365830, 1528388113, 1528365180))?.toBoolean() != false
        /**
         * A missing or non-integer value falls back to 100 ms.
         */
        private val flushAwareIntervalMs = System.getProperty(decryptString(-1528365829, -1528368047, 1528365180))?.toIntOrNull() ?: 100
        private val flushAwareFirstFlushDelayMs = System.getProperty(decryptString(-1528365832, 1528375945, 1528365180))?.toIntOrNull() ?: 2_000
        private val flushAwareForceFlush = System.getProperty(decryptString(-1528365831, 1528369447, 1528365180))?.toBoolean() != false
        private val flushAwareAutoRecovery = System.getProperty(decryptString(-1528365882, 1528371693, 1528365180))?.toBoolean() != false

        // Splits the packed blobs into length-prefixed chunks and unmasks each chunk with the blob's key
        private fun unpackStrings(): Array<String?> {
            val chunkKeys = intArrayOf(114, 113, 58, 54, 21, 12, 83)
            val table = arrayOfNulls<String>(40)
            var count = 0
            // The count carries across blobs, so entries of the second blob follow those of the
            // first in the same 40-slot table.
            for ((blob, firstLength, blobKey) in listOf(Triple("", 7, 6), Triple("", 25, 11))) {
                var offset = 0
                var length = firstLength
                while (true) {
                    // Each chunk is read at the current offset; after it, the next character gives
                    // the length of the following chunk, and the loop ends at the end of the blob.
                    val chars = blob.substring(offset, offset + length).toCharArray()
                    for (i in chars.indices) {
                        // The mask combines the blob key with a 7-entry cycle, so characters 0 and
                        // 7 of a chunk use the same mask.
                        chars[i] = (chars[i].code xor (blobKey xor chunkKeys[i % 7])).toChar()
                    }
                    table[count++] = String(chars).intern()
                    offset += length
                    if (offset >= blob.length) break
                    length = blob[offset].code
                    offset++
                }
            }
            return table
        }

        // Resolves an entry of the packed string table, caching the result
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // The index is cut to 16 bits and must land inside the 40-entry tables, otherwise the
            // array access throws.
            val index = (id xor salt xor 0xfffffc9a.toInt()) and 0xffff
            // A cache hit returns the same interned string without decoding again.
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first masked character selects the base that both position keys
            // are offset by.
            val base = KEY_TABLE[chars[0].code and 0xff]
            val mixed = seed xor salt
            var evenKey = (mixed and 0xff) - base
            // Wraps the difference back into a byte: with a low byte of 10 and a base of 30 the
            // key is -20 + 256 = 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            // Odd positions use the second byte of seed xor salt, even positions the low byte,
            // each with its own running key.
            var oddKey = ((mixed and 0xffff) ushr 8) - base
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each
                    // key depends on the text decoded before it; a key of 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // Cached by index so later calls with the same arguments skip decoding.
            decryptedStrings[index] = result
            return result
        }
    }
}
