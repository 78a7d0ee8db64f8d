/*
 * Routes mod commands through the platform executor, but for guest sessions it first checks
 * whether each command may run there and otherwise substitutes a single error command. Interactive
 * and batch runs use separate availability rules that differ only for dialog-type commands.
 * Composite commands pass only when every nested command passes. User-visible and registry strings
 * come from decryptString, which reads arrays that the companion's init fills when the class
 * loads.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * Both execute entry points make the same choice: the original command when the client is not a
 * guest or the command is allowed, otherwise commandIsNotAvailable.
 */
class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  // executed instead of a command that a guest can't execute
  private val commandIsNotAvailable = ModCommand.error(SplitBackendBundle.message(
    decryptString(-627563160 - 14297, 627563160 + 34981, 63274085789037L.toInt())))

  /**
   * Guest status comes from the editor's own client when an editor is given, so the check follows
   * the user of that editor and not whoever is current.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (!isGuest(editor) || isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    }
    else {
      // The whole command is replaced, so a composite that has one disallowed part runs none of
      // its parts.
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  /**
   * The when has no else branch, so it compiles only while it covers every command subtype, and a
   * new subtype must be placed here and in isAvailableForBatch.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
      is ModUpdateSystemOptions -> false
      is ModEditOptions,
      is ModShowConflicts,
        -> canShowDialog()
      is ModUpdateReferences,
      is ModChooseAction,
      is ModDisplayMessage,
      is ModCopyToClipboard,
      is ModCreateFile,
      is ModDeleteFile,
      is ModHighlight,
      is ModMoveFile,
      is ModNavigate,
      is ModNothing,
      is ModOpenUrl,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
        -> true
    }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    // No editor is passed, so guest status falls back to ClientId.current.
    if (!isGuest() || isAvailableForBatch(command)) {
      return super.executeInBatch(context, command)
    }
    else {
      return super.executeInBatch(context, commandIsNotAvailable)
    }
  }

  /**
   * Same rules as the interactive check except that option and conflict commands are always
   * allowed here; only ModUpdateSystemOptions, directly or nested, blocks a guest.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
      is ModUpdateSystemOptions -> false
      is ModEditOptions,
      is ModShowConflicts,
      is ModUpdateReferences,
      is ModChooseAction,
      is ModDisplayMessage,
      is ModCopyToClipboard,
      is ModCreateFile,
      is ModDeleteFile,
      is ModHighlight,
      is ModMoveFile,
      is ModNavigate,
      is ModNothing,
      is ModOpenUrl,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
        -> true
    }
  }

  private fun canShowDialog(): Boolean {
    // The registry key is read through decryptString each time, with the cache making repeat
    // lookups cheap.
    return Registry.`is`(decryptString(-2033551050 - -29829, 2033551050 - 11105, 117447914237275L.toInt()))
  }

  private fun isGuest(editor: Editor? = null) : Boolean {
    val clientId = editor?.let { ClientEditorManager.getClientId(editor) } ?: ClientId.current
    // A client with no application session counts as a non-guest, so its commands run unchanged.
    val session = ClientSessionsManager.getAppSession(clientId) ?: return false
    return session.isGuest
  }

  companion object {
    // per-position keys for unpacking the stored strings
    private val CHUNK_KEYS = intArrayOf(101, 44, 6, 44, 37, 4, 61)

    // substitution table indexed by the first character of a stored string
    private val SHIFT_TABLE = intArrayOf(
      118, 60, 91, 236, 156, 200, 242, 87, 95, 62,
      51, 195, 2, 206, 34, 9, 227, 77, 221, 54,
      30, 17, 153, 175, 26, 190, 84, 35, 255, 245,
      66, 102, 220, 0, 226, 114, 18, 117, 22, 124,
      212, 1, 32, 47, 52, 7, 37, 235, 39, 82,
      126, 129, 145, 76, 250, 138, 229, 115, 28, 122,
      214, 100, 184, 155, 237, 46, 71, 72, 201, 65,
      19, 93, 88, 233, 38, 231, 31, 171, 159, 107,
      123, 63, 133, 148, 149, 223, 74, 6, 194, 105,
      216, 23, 43, 248, 207, 110, 193, 151, 232, 165,
      211, 78, 41, 178, 14, 106, 158, 33, 119, 177,
      108, 247, 170, 73, 8, 116, 172, 147, 152, 139,
      176, 24, 191, 11, 252, 215, 80, 135, 253, 150,
      109, 81, 96, 136, 228, 203, 128, 112, 168, 187,
      202, 249, 97, 167, 196, 188, 44, 56, 57, 53,
      238, 121, 166, 241, 36, 15, 204, 197, 4, 199,
      209, 224, 225, 79, 131, 208, 173, 240, 174, 125,
      104, 137, 144, 90, 134, 142, 162, 164, 21, 217,
      154, 59, 234, 180, 120, 3, 140, 89, 101, 75,
      210, 239, 179, 13, 61, 50, 42, 222, 45, 67,
      143, 10, 243, 160, 111, 55, 141, 181, 185, 163,
      69, 169, 83, 27, 219, 68, 198, 5, 16, 20,
      12, 98, 161, 48, 70, 85, 25, 205, 192, 251,
      40, 246, 183, 92, 132, 254, 146, 64, 99, 127,
      94, 244, 49, 182, 103, 29, 213, 230, 189, 218,
      157, 113, 58, 86, 186, 130,
    )

    /**
     * Both arrays have 11 slots; decryptedStrings starts all null and fills lazily as slots are
     * first used.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      val count = unpackStrings(strings, 0, "", 26, 79)
      // The second pass starts at the index the first pass returned, so its chunks follow the
      // first pass's chunks in the same array.
      unpackStrings(strings, count, "", 19, 5)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Splits a blob of length-prefixed chunks into the target array, returns the next free index
    private fun unpackStrings(target: Array<String?>, start: Int, blob: String, firstLength: Int, key: Int): Int {
      var count = start
      var position = -1
      var chunkLength = firstLength
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the pass key combined with the position key for j mod 7;
          // for key 79 and j = 0 that is 79 xor 101 = 42.
          chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[count++] = String(chars).intern()
        position += chunkLength
        if (position >= blob.length) return count
        // After a chunk, the character at the current position holds the next chunk's length, and
        // the loop skips past it at the next increment.
        chunkLength = blob[position].code
      }
    }

    // Decodes a stored string on first use and caches it
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept, so a call site's three arguments must map to a slot between
      // 0 and 10.
      val slot = (index xor salt xor 0xffffc0e2.toInt()) and 0xffff
      var result = decryptedStrings[slot]
      if (result == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // A negative difference wraps into 0..255; for a low byte of 10 and a shift of 30, evenKey
        // becomes -20 + 256 = 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key rotates right by three within eight bits, then mixes in the character just
            // produced, so each even character depends on all earlier even ones.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        result = String(chars).intern()
        // Later calls that map to the same slot return this cached, interned string without
        // decoding again.
        decryptedStrings[slot] = result
      }
      return result
    }
  }
}
