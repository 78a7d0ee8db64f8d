/*
 * Opens a dialog named on the command line inside a coroutine and reports the outcome as a
 * CliResult. The requested name is matched against strings from decryptString. Three branches pass
 * an action id to starter.invokeAction, one opens the full settings dialog and one opens the
 * plugin manager page. Any other name shows an error dialog and returns exit code 1. The companion
 * object fills encryptedStrings once when the class loads, and decryptString decodes each slot the
 * first time it is asked for and caches it.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope

/**
 * Is itself the suspend function value, so the caller runs it in its own coroutine scope.
 */
internal class ShowDialogStarterProcessExternalCommandLineClosure2(private val requestedDialog: String?, private val starter: ShowDialogStarter) : suspend (CoroutineScope) -> CliResult {
  override suspend fun invoke(scope: CoroutineScope): CliResult {
    // Each call below passes the same truncated salt, which is folded into both the slot index and
    // the decoding keys.
    val salt = 137121143593575L
    return when(requestedDialog) {
      decryptString(-17694450 - 25552, 17694450 + 27924, salt.toInt()) -> {
        starter.invokeAction(decryptString(-17694450 - 25561, -17694450 - 12157, salt.toInt()))
        CliResult.OK
      }
      decryptString(-17694450 - 25551, -17694450 - 17730, salt.toInt()) -> {
        starter.invokeAction(decryptString(-17694450 - 25560, -17694450 - 10626, salt.toInt()))
        CliResult.OK
      }
      decryptString(-17694450 - 25554, 17694450 + 17187, salt.toInt()) -> {
        // Suspends until the ProjectManager service is available, then uses its default project as
        // the context for the dialog.
        val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
        ShowSettingsUtil.getInstance().showSettingsDialog(project, *ShowSettingsUtilImpl.getConfigurableGroups(project, true))
        CliResult.OK
      }
      decryptString(-17694450 - 25553, -17694450 - 16569, salt.toInt()) -> {
        val project = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java).defaultProject
        val configurable = PluginManagerConfigurable()

        // The finally block disposes the configurable's UI even if editConfigurable throws.
        try {
          ShowSettingsUtil.getInstance().editConfigurable(project, configurable)
        }
        finally {
          configurable.disposeUIResources()
        }

        CliResult.OK
      }
      decryptString(-17694450 - 25558, 17694450 + 32090, salt.toInt()) -> {
        starter.invokeAction(decryptString(-17694450 - 25559, -17694450 - 1260, salt.toInt()))
        CliResult.OK
      }
      else -> {
        // A null requestedDialog is replaced by a fixed fallback string so the error message still
        // has an argument.
        val message = CodeWithMeUnattendedHostBundle.message(decryptString(-17694450 - 25566, -17694450 - 31619, salt.toInt()), requestedDialog ?: decryptString(-17694450 - 25565, -17694450 - 9458, salt.toInt()))
        Messages.showErrorDialog(message, CommonBundle.message(decryptString(-17694450 - 25564, -17694450 - 31362, salt.toInt())))
        // Exit code 1 tells the command-line caller the request failed, and the same text is
        // returned with it.
        CliResult(1, message)
      }
    }
  }
  private companion object {
    private val encryptedStrings: Array<String?>
    /**
     * Cache indexed by slot; a null entry means that slot has not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(17)

    // Splits the two packed blobs into length-prefixed chunks and unmasks each chunk
    init {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk has a fixed length of 8; each later length is read from the character just
      // before that chunk.
      var chunkLength = 8
      var position = -1
      var key = 89
      var secondBlob = false
      while (true) {
        // Skips the length character, so position lands on the chunk's first character.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven values and is combined with the blob key; for example,
          // key 89 with mask 12 gives 89 xor 12 = 85.
          val mask = when (index % 7) {
            0 -> 12
            1 -> 78
            2 -> 30
            3 -> 105
            4 -> 79
            5 -> 82
            else -> 106
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // After the second blob is used up the loop stops; otherwise it switches to the second
        // blob with its own key and a first chunk length of 2.
        if (secondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 2
        position = -1
        key = 62
        secondBlob = true
      }
      encryptedStrings = strings
    }

    // Decodes the string stored in the slot selected by id and salt, caching the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The slot must resolve to an index below 17, the size of both string arrays.
      val slot = (id xor salt xor 0xffff875b.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = keyOffsets[chars[0].code and 0xff]
        // The low byte of seed xor salt seeds the key for even positions and the next byte seeds
        // the key for odd positions. Both have the offset subtracted and wrap at 256; a low byte
        // of 16 with offset 40 gives -24, then 232.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits (1 becomes 32), then xored with the
            // character just decoded, so each key depends on the text before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * Looked up by the low byte of a slot's first character, so the indexes range from 0 to 255.
     */
    private val keyOffsets = intArrayOf(127,189,255,27,66,170,214,221,6,140,126,161,222,208,164,94,249,97,14,42,252,31,0,207,132,203,169,248,242,226,244,35,71,2,212,217,90,122,84,29,120,53,199,13,247,41,195,95,43,197,142,251,47,44,118,32,211,233,1,50,65,28,108,88,70,190,79,178,62,180,232,125,83,143,139,219,171,230,46,112,194,39,117,150,185,93,33,210,148,85,136,30,202,153,8,250,160,101,82,200,17,52,209,64,179,34,225,204,193,20,40,239,186,183,51,61,254,89,81,240,188,98,168,162,151,103,163,107,220,128,134,86,67,173,216,191,12,5,23,21,174,69,63,119,15,105,167,157,38,131,123,175,124,16,218,58,80,45,57,104,115,152,78,224,231,176,146,133,223,166,141,241,59,158,165,236,19,74,213,181,68,138,60,135,110,54,228,111,7,73,205,156,55,149,253,227,235,234,49,130,72,11,154,25,56,137,184,147,9,144,206,172,48,100,155,129,4,10,145,215,246,87,187,106,91,229,116,159,75,26,182,36,37,245,18,76,3,24,177,114,121,196,201,92,77,237,238,102,198,109,243,96,22,192,113,99)
  }
}
