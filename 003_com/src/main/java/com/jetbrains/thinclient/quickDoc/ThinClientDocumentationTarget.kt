/*
 * Shows quick documentation in the thin client by asking the host, over the rd protocol, for a
 * quick-doc session at an editor offset. It then renders the HTML description that the session
 * returns. Each target is its own pointer. It holds an optional session, element info and lifetime
 * that it already has, and otherwise opens a session lazily on an IO coroutine. Resolving a link
 * builds a new target that shares the parent's lifetime and session. A companion table supplies
 * the text strings that the class uses.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The constructor's initial values are optional: when all are null, the target starts its own
 * session. When resolveLink passes them, the target reuses the values it is given.
 */
@Suppress("UnstableDeclarationUsage")
class ThinClientDocumentationTarget(private val provider: ThinClientEditorDocumentationTargetProvider,
                                    private val editorId: TextControlId,
                                    private val offset: Int,
                                    private val initialLifetime: Lifetime? = null,
                                    private val initialSession: QuickDocSession? = null,
                                    private val initialElementInfo: QuickDocElementInfo? = null) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * The lazy session request below runs in this scope, so the protocol call happens off the
   * caller's thread.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

  /**
   * The target keeps no state that could go stale, so it serves as its own pointer.
   */
  override fun createPointer(): ThinClientDocumentationTarget {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  /**
   * This is read only when no initial lifetime was given, and at most once, so every later call
   * sees the same lifetime from the provider.
   */
  private val newLifetime: Lifetime by lazy { provider.nextLifetime }

  fun getLifetime(): Lifetime = initialLifetime ?: newLifetime

  /**
   * Because the start is LAZY, nothing is sent to the host until the first await. Every later
   * await gets the same cached result instead of opening a second session.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset, false)
    val quickDocHostModel = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    quickDocHostModel.startQuickDocSession.startSuspending(getLifetime(), request)
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // The lifetime check comes first, so a dead lifetime yields null even when an initial session
    // was supplied.
    if (getLifetime().isNotAlive) return null
    initialSession?.let { return it }
    return quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Supplied element info wins, so a target made by resolveLink shows the linked element rather
    // than the session's initial info.
    initialElementInfo?.let { return it }
    return tryGetOrCreateQuickDocSession()?.initialInfo
  }

  /**
   * The label is a bundle message whose key comes from the companion's string table.
   */
  override fun computePresentation(): TargetPresentation {
    return TargetPresentation.builder(PlatformFrontendSplitBundle.message(
      decodeString(218493690 + 19768, 218493690 + 14624, 139453074630249L.toInt()))).presentation()
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // Any missing step (no session, no description, or no highlighted result) gives a null
      // documentation result instead of an error.
      val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val descriptionHtml = elementInfo.descriptionHtml ?: return@asyncDocumentation null
      val highlightedDescription = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml) ?: return@asyncDocumentation null
      DocumentationResult.documentation(highlightedDescription)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    // The link is looked up within the existing session and lifetime. The new target therefore
    // shares this target's lifetime and host session, and nested link navigation never opens
    // another session.
    val quickDocSession = tryGetOrCreateQuickDocSession() ?: return null
    val newElementInfo = quickDocSession.fetchInfoByLink.startSuspending(getLifetime(), url)
    val newDocumentationTarget = ThinClientDocumentationTarget(provider, editorId, offset,
                                                               getLifetime(),
                                                               quickDocSession, newElementInfo)
    return LinkResolveResult.resolvedTarget(newDocumentationTarget)
  }

  companion object {
    // Per-character masks used when unpacking the encoded string table
    private val UNPACK_MASKS = intArrayOf(64, 97, 29, 109, 109, 66, 59)

    // Key shift chosen by the first character of an encoded string
    private val DECODE_SHIFTS = intArrayOf(
      225, 13, 189, 147, 174, 76, 221, 51, 54, 61,
      88, 66, 253, 105, 130, 84, 163, 12, 169, 73,
      160, 67, 36, 206, 17, 167, 156, 98, 172, 55,
      255, 231, 4, 22, 133, 196, 37, 136, 145, 79,
      162, 33, 60, 203, 241, 97, 72, 11, 93, 5,
      176, 18, 46, 157, 1, 168, 15, 182, 35, 92,
      214, 7, 190, 131, 179, 146, 56, 27, 173, 166,
      138, 237, 85, 178, 31, 34, 58, 89, 152, 158,
      252, 113, 155, 205, 238, 81, 239, 28, 62, 140,
      180, 232, 127, 175, 120, 43, 242, 165, 141, 53,
      48, 213, 193, 80, 29, 114, 154, 77, 183, 164,
      64, 23, 102, 192, 217, 74, 42, 195, 106, 39,
      109, 251, 50, 0, 197, 142, 153, 118, 216, 20,
      143, 144, 38, 47, 57, 52, 126, 191, 208, 129,
      229, 108, 111, 49, 230, 119, 95, 207, 233, 148,
      247, 244, 201, 123, 10, 3, 243, 212, 30, 254,
      59, 16, 151, 78, 41, 250, 171, 202, 8, 124,
      86, 236, 211, 128, 161, 186, 21, 240, 103, 215,
      223, 87, 14, 224, 218, 137, 121, 227, 71, 222,
      96, 228, 159, 107, 177, 100, 40, 82, 245, 249,
      181, 150, 235, 220, 32, 69, 2, 219, 19, 112,
      187, 122, 68, 248, 184, 63, 104, 44, 200, 210,
      110, 26, 135, 9, 234, 125, 116, 139, 70, 90,
      134, 83, 204, 188, 65, 226, 117, 75, 185, 194,
      132, 199, 91, 45, 209, 101, 170, 94, 198, 246,
      24, 115, 149, 25, 99, 6)

    /**
     * These two arrays line up by index and hold six entries each. The second array caches what
     * decodeString produces for each slot of the first.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(6)
      val count = unpackStrings("", 8, 35, strings, 0)
      // The second pass starts writing at the count returned by the first pass, so the two passes
      // fill the table without overlap.
      unpackStrings("", 17, 56, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(6)
    }

    // Splits a blob of length-prefixed chunks into the table, unmasking each chunk
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        // This skips the length character that comes before each chunk; on the first pass it moves
        // from -1 to 0.
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the key and a mask that cycles every 7 positions, so
          // positions 0 and 7 use the same mask.
          chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) return count
        // The character right after a chunk gives the length of the next chunk.
        length = blob[position].code
      }
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the mixed value are used as the table index.
      val index = (selector xor salt xor 0xffffa658.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = DECODE_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor salt
        // If the difference is negative, 256 is added to wrap it into the range 0..255. For
        // example, a low byte of 10 with a shift of 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character is decoded, the key is rotated right by 3 bits within a byte
            // and XORed with that character. For example, a key of 9 (00001001) rotates to 33
            // (00100001). Even and odd positions keep separate keys that change on their own.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded result is stored, so each slot is decoded only once and later calls just
        // read the cache.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
