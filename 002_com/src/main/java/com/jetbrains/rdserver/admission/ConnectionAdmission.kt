/*
 * Decides whether incoming connections to one project are admitted. Each handleConnection call
 * records its wire, asks the callback for confirmation at most once, and returns a future derived
 * from one shared result. The confirmation feeds handleVerdict, which either completes result for
 * all wires (DENY, GUEST) or, through completeWith, binds the verdict to one wire, waiting two
 * seconds if no wire has been marked yet. After result completes, the lifetime lasts only while
 * the state advised through the chosen wire is X.p or m.p, and its end is reported to the callback
 * on the application thread.
 */
package com.jetbrains.rdserver.admission

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.N.X
import com.intellij.platform.split.connection.N.d
import com.intellij.platform.split.connection.N.m
import com.intellij.platform.split.connection.N.t
import com.intellij.util.application
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.AdmissionCallback
import com.jetbrains.rdserver.session.ConnectionSettings
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance serves every connection attempt for settings.projectId, and callback hears when its
 * lifetime ends.
 */
internal class ConnectionAdmission(
  val callback: AdmissionCallback,
  val settings: ConnectionSettings,
  private val guest: Boolean
) {
  val projectId: String = settings.projectId
  val hostName: String = settings.hostName

  private val lifetime = LifetimeDefinition()
  /**
   * Completed by the callback handed to askForConfirmationIfNeeded; its value flows into
   * handleVerdict.
   */
  private val confirmation = CompletableFuture<Verdict>()
  /**
   * Completes once; the first element is the wire the verdict targets, or null when it applies to
   * every connection.
   */
  private val result = CompletableFuture<Pair<d?, Verdict>>()
  /**
   * Every wire passed to handleConnection, in arrival order; completeWith falls back to the first
   * entry when currentWire is null.
   */
  private val pendingWires = ArrayList<d>()
  /**
   * Lets only the first connection trigger askForConfirmationIfNeeded, even when several arrive
   * concurrently.
   */
  private val confirmationRequested = AtomicBoolean()
  /**
   * The first wire for which requiresConfirmation held; it is set only while still null.
   */
  private var currentWire: d? = null

  fun terminate() {
    lifetime.terminate()
  }

  init {
    confirmation.thenAccept { handleVerdict(it) }

    // Reached via terminate(), via a null wire in result, or when the advised state leaves the
    // allowed pair.
    lifetime.onTermination {
      val seed = 48026453587442L.toInt()
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(129296020, -129273186, seed) + projectId + decryptString(129296021, -129299288, seed))
      }
      application.invokeLater { callback.onAdmissionTerminated(this) }
    }

    // once decided, keep the admission alive only while the chosen wire stays in an allowed state
    result.handle { (wire, _), _ ->
      wire?.A()?.advise(lifetime.lifetime) { state ->
        if (state != X.p && state != m.p) {
          lifetime.terminate()
        }
      } ?: lifetime.terminate()
    }
  }

  private fun completeWith(verdict: Verdict) {
    // The delayed completion in handleVerdict can run after handleConnection has already completed
    // result, so the second call stops here.
    if (result.isDone) {
      return
    }

    // Example: wire A needs no confirmation and arrives first, then wire B needs it; currentWire
    // is B, so B receives the verdict and A later maps to DECLINED.
    val actualWire = currentWire ?: pendingWires.first()

    if (LOG.isDebugEnabled) {
      val seed = 60362454819954L.toInt()
      LOG.debug(decryptString(984430360, -984423246, seed) + actualWire.A() + decryptString(984430361, 984426111, seed) + projectId)
    }
    result.complete(actualWire to verdict)
  }

  private fun requestConfirmation(settings: ConnectionSettings, wire: d) {
    // The settings and wire passed along are those of whichever call wins the compareAndSet.
    if (confirmationRequested.compareAndSet(false, true)) {
      callback.askForConfirmationIfNeeded(projectId, settings, wire, confirmation)
    }
  }

  private fun requiresConfirmation(wire: d): Boolean {
    val renewServerFactory = wire.A()
    // Yields false when either A() in the chain returns null; otherwise the answer comes from N().
    val plugins = renewServerFactory?.A() ?: return false

    return plugins.N()
  }

  fun handleConnection(wire: d, settings: ConnectionSettings): CompletableFuture<t> {
    val seed = 65565396762651L.toInt()
    // If the verdict arrived before any wire needing confirmation (handleVerdict is still in its
    // two-second wait), result completes here without waiting further.
    if (requiresConfirmation(wire) && currentWire == null) {
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(-1573956747, 1573973915, seed) + wire.A() + decryptString(-1573956748, 1573972885, seed))
      }
      currentWire = wire

      if (confirmation.isDone) {
        if (LOG.isDebugEnabled) {
          LOG.debug(decryptString(-1573956741, 1573951594, seed) + confirmation.get())
        }
        completeWith(confirmation.get())
      }
    }

    // Guarded because connections may be handled on different threads.
    synchronized(pendingWires) {
      pendingWires.add(wire)
    }

    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(-1573956743, -1573961943, seed) + wire.A() + decryptString(-1573956744, -1573950864, seed) + projectId + "")
    }

    requestConfirmation(settings, wire)
    // Each call gets its own future derived from the shared result, so every pending connection is
    // answered once result completes.
    val future = result.handle { (mandatoryWire, verdict), _ ->
      val handlerSeed = 129099189697014L.toInt()
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(1062726287, -1062722473, handlerSeed) + wire.A() + decryptString(1062726284, 1062720547, handlerSeed) +
                  mandatoryWire?.A() + decryptString(1062726285, 1062721530, handlerSeed) + verdict)
      }

      // a verdict without a wire applies to every connection
      val shouldAccept = mandatoryWire === wire || mandatoryWire == null
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(1062726282, -1062709531, handlerSeed) + shouldAccept)
      }
      // Example: ALLOW bound to wire B gives B ACCEPTED and every other wire DECLINED; DENY with a
      // null wire gives every wire USER_DECLINED.
      if (shouldAccept) {
        when (verdict) {
          Verdict.ALLOW -> t.ACCEPTED
          Verdict.DENY -> t.USER_DECLINED
          Verdict.PASSWORD -> t.PASSWORD_REQUIRED
          Verdict.GUEST -> t.GUEST_LIMIT_REACHED
        }
      }
      else {
        t.DECLINED
      }
    }

    return future
  }

  private fun handleVerdict(ctx: Verdict) {
    when (ctx) {
      // global decisions - affect all connections
      Verdict.DENY, Verdict.GUEST -> result.complete(null to ctx)
      // a wire is already waiting for the decision - apply it right away
      else -> {
        if (currentWire != null) completeWith(ctx)
        else {
          // wait a bit for a wire - in case if it's ACCEPTED/PASSWORD
          delayFuture(Duration.ofSeconds(2)).thenAccept {
            completeWith(ctx)
          }
        }
      }
    }
  }

  companion object {
    private val LOG: Logger = Logger.getInstance(ConnectionAdmission::class.java)

    /**
     * XORed with a blob's key, cycling every seven characters.
     */
    private val CHUNK_MASK = intArrayOf(115, 115, 77, 14, 81, 95, 13)

    private val KEY_TABLE = intArrayOf(
      53, 112, 234, 133, 55, 164, 134, 7, 254, 56,
      5, 213, 184, 211, 181, 190, 174, 79, 138, 10,
      109, 235, 201, 84, 90, 228, 51, 85, 166, 83,
      207, 33, 210, 180, 168, 131, 200, 93, 182, 246,
      114, 239, 102, 148, 100, 248, 230, 153, 225, 145,
      124, 95, 94, 195, 96, 179, 77, 82, 125, 222,
      110, 8, 196, 226, 163, 86, 18, 219, 72, 137,
      241, 107, 103, 151, 52, 63, 116, 26, 141, 242,
      101, 74, 233, 243, 105, 172, 64, 231, 143, 178,
      119, 78, 97, 42, 212, 44, 144, 62, 229, 25,
      15, 204, 127, 20, 214, 39, 3, 34, 87, 23,
      117, 9, 157, 19, 81, 135, 37, 115, 173, 187,
      218, 221, 14, 244, 128, 30, 129, 11, 121, 149,
      36, 57, 170, 41, 188, 227, 98, 216, 161, 251,
      136, 113, 68, 104, 0, 48, 49, 40, 27, 203,
      132, 108, 236, 194, 209, 65, 169, 45, 165, 12,
      6, 89, 158, 142, 46, 69, 38, 99, 238, 1,
      205, 73, 91, 189, 80, 240, 252, 255, 215, 67,
      253, 66, 152, 146, 140, 22, 197, 224, 123, 31,
      220, 223, 122, 2, 43, 130, 118, 176, 249, 154,
      198, 159, 250, 177, 150, 191, 193, 237, 208, 59,
      185, 16, 88, 58, 70, 156, 186, 76, 202, 61,
      167, 75, 147, 54, 192, 29, 199, 35, 139, 71,
      175, 106, 155, 17, 47, 13, 111, 206, 183, 126,
      232, 60, 4, 171, 162, 160, 50, 245, 21, 24,
      32, 28, 92, 247, 217, 120
    )

    // Encrypted literals: length-prefixed chunks, each masked with its blob's key
    private val encryptedStrings: Array<String?> by lazy {
      // Two blobs fill the 22 slots; the second starts at the index returned by the first.
      val strings = arrayOfNulls<String>(22)
      val count = unpackChunks("", 17, 64, strings, 0)
      unpackChunks("", 36, 19, strings, count)
      strings
    }

    private val decryptedStrings = arrayOfNulls<String>(22)

    /**
     * The first chunk's length comes from the caller; each later chunk is preceded by one
     * character whose code is its length. Returns the next free slot.
     */
    private fun unpackChunks(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var index = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
        }
        out[index++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return index
        length = blob[pos].code
        pos++
      }
    }

    /**
     * The slot is the low 16 bits of index xor seed xor 0x5368, and results are cached per slot.
     * Even and odd characters use separate keys: the low and second bytes of key xor seed, minus
     * the KEY_TABLE entry picked by the first character, wrapped into 0..255. For example, mixed
     * 0x1234 and shift 0x40 give evenKey 244 and oddKey 210. After each character, its key is
     * rotated right by 3 within 8 bits and XORed with the decoded character.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0x5368) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
