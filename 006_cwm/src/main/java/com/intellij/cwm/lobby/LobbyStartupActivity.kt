/*
 * On project startup, when CodeWithMeAvailabilityService reports availability, this runs once per
 * process. It reads a port, a host and a file path from system properties and hands the port and
 * host to the project's LobbyHostService. When a path is given, it removes any file already there,
 * waits for a non-Loading lobby configuration, requests a lobby URI and writes that URI to the
 * path. Every literal string comes from decrypt, which decodes an entry of the string table built
 * when the companion initializes and caches the result by index.
 */
package com.intellij.cwm.lobby

import com.intellij.cwm.host.lobby.service.LobbyHostService
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.absolute
import kotlin.io.path.writeText

class LobbyStartupActivity : ProjectActivity {
  companion object {
    /**
     * Both keys are used only through toInt(), so only their low 32 bits matter.
     */
    private const val STATIC_KEY = 17086159610631L

    private const val EXECUTE_KEY = 123493114627213L

    // Per-position masks applied while unpacking the string table
    private val CHUNK_MASKS = intArrayOf(57, 3, 87, 114, 125, 119, 124)

    // Offsets selected by the first character of an encoded string
    private val DECRYPT_OFFSETS = intArrayOf(
      84, 153, 48, 194, 22, 63, 155, 159, 184, 58,
      188, 232, 158, 205, 168, 242, 8, 175, 107, 150,
      97, 113, 224, 166, 182, 68, 51, 248, 207, 59,
      95, 237, 24, 222, 112, 218, 120, 37, 117, 80,
      192, 104, 118, 93, 73, 137, 44, 179, 191, 105,
      162, 160, 243, 151, 186, 172, 227, 79, 142, 122,
      203, 18, 129, 102, 204, 21, 183, 55, 250, 91,
      119, 100, 193, 152, 98, 238, 195, 5, 146, 115,
      246, 30, 41, 109, 82, 169, 245, 94, 164, 83,
      14, 134, 78, 210, 202, 219, 62, 39, 176, 180,
      114, 128, 123, 1, 217, 251, 211, 2, 26, 226,
      32, 177, 143, 35, 234, 220, 71, 249, 10, 133,
      135, 139, 25, 0, 72, 16, 75, 20, 45, 208,
      85, 76, 15, 60, 148, 130, 81, 17, 178, 216,
      125, 140, 244, 181, 189, 190, 89, 157, 235, 149,
      209, 215, 225, 7, 42, 28, 12, 77, 92, 40,
      101, 9, 50, 106, 228, 96, 233, 253, 111, 103,
      57, 230, 65, 161, 66, 52, 236, 252, 187, 61,
      201, 199, 221, 154, 86, 99, 213, 131, 53, 174,
      46, 145, 110, 138, 239, 185, 126, 74, 196, 56,
      163, 136, 206, 229, 31, 127, 34, 231, 200, 197,
      254, 90, 198, 64, 23, 165, 11, 132, 141, 108,
      223, 43, 54, 255, 49, 241, 167, 214, 67, 147,
      173, 212, 36, 124, 87, 3, 170, 6, 144, 27,
      121, 33, 171, 19, 29, 4, 247, 69, 47, 70,
      156, 13, 38, 116, 240, 88
    )

    /**
     * This must stay above the fields that call decrypt, because companion properties initialize
     * top to bottom and decrypt reads encodedStrings.
     */
    private val encodedStrings: Array<String?> = readStringTable()

    /**
     * This cache is indexed like encodedStrings and has the same size of 38, so decrypt only works
     * for an index below 38.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    @JvmField
    val pathKey: String = decrypt(-779699224, -779694283, STATIC_KEY.toInt())

    @JvmField
    val urlKey: String = decrypt(-779699217, 779696146, STATIC_KEY.toInt())

    private val fileKey: String = decrypt(-779699218, -779682985, STATIC_KEY.toInt())

    private val log: Logger = Logger.getInstance(LobbyStartupActivity::class.java)

    /**
     * The flag lives in the companion, so it is shared by all projects in the JVM.
     */
    private val started = AtomicBoolean(false)

    // Unpacks both encoded blobs into the string table
    private fun readStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(38)
      // The second blob is stored starting at the slot after the last one the first blob filled.
      val next = readChunks("", 43, 80, table, 0)
      readChunks("", 28, 59, table, next)
      return table
    }

    // Each chunk is preceded by its length character, except the first one whose length is given
    private fun readChunks(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      // Starting at -1 lets the increment at the top of the loop reach 0 for the first chunk, and
      // on later passes skip the length character.
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles every 7 positions. For example, with key 80 the first character is
          // XORed with 80 xor 57 = 105.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        out[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          // The return value is the next free slot in out.
          return index
        }
        length = blob[position].code
      }
    }

    private fun decrypt(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits are kept, so the table index depends only on id after the fixed XORs.
      val index = (id xor key xor 0xffffd8cc.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character selects the offset.
      val offset = DECRYPT_OFFSETS[chars[0].code and 0xff]
      val mixed = salt xor key
      // For example, a low byte of 10 with offset 84 gives -74, which wraps to 182 below. oddKey
      // uses the second byte of mixed in the same way.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and XORed with the decoded character. Each
          // character therefore depends on the previous decoded character of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }

  override suspend fun execute(project: Project) {
    val key = EXECUTE_KEY.toInt()
    try {
      if (!CodeWithMeAvailabilityService.isAvailable())
        return

      // The flag is set only after the availability check passes, so an unavailable call does not
      // use up the single run.
      if (started.getAndSet(true))
        return

      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      val portStr = System.getProperty(decrypt(80026689, -80040888, key))
      // A non-numeric value becomes null and is treated as if the property were absent.
      val port = portStr?.toIntOrNull()
      val host = System.getProperty(decrypt(80026688, 80022789, key))
      // A relative value is resolved against the process working directory.
      val lobbyPath = System.getProperty(decrypt(80026691, -80021069, key))?.let { Path.of(it).toAbsolutePath() }

      if (port != null && lobbyPath != null) {
        // A port and a path are mutually exclusive. This exception is caught below and only
        // logged.
        throw IllegalStateException(decrypt(80026690, -80025251, key))
      }

      if (port != null) {
        log.info("${decrypt(80026693, 80049884, key)}$port${decrypt(80026692, -80042950, key)}$host")
        // When the host property is absent, a decrypted default host is used.
        LobbyHostService.getInstance(project).setLobbyPropertiesData(host ?: decrypt(80026695, -80031526, key), port)
      }

      if (lobbyPath == null)
        return

      log.info("${decrypt(80026694, 80034109, key)}$lobbyPath")
      if (Files.exists(lobbyPath)) {
        log.info("$lobbyPath${decrypt(80026697, 80038761, key)}")
        // The temp file is created in the same directory as the existing file. The existing file
        // is moved onto it and then deleted.
        val tempFile = Files.createTempFile(lobbyPath.parent, "", decrypt(80026696, 80049617, key)).absolute()
        Files.move(lobbyPath, tempFile, StandardCopyOption.REPLACE_EXISTING)
        log.info("${decrypt(80026701, -80024659, key)}$lobbyPath${decrypt(80026700, -80047111, key)}$tempFile")
        Files.delete(tempFile)
        log.info("${decrypt(80026703, 80023606, key)}$tempFile")
      }

      val settings = service<CodeWithMeSystemSettings>()

      // first suspends until the flow emits a value other than Loading.
      when (val config = settings.currentConfig.first { it !is LobbyServerConfiguration.Loading }) {
        is LobbyServerConfiguration.Enterprise -> error(decrypt(80026706, 80026701, key))
        is LobbyServerConfiguration.Public -> {
          val lobbyConfig = config.url
          // The URL is replaced only for a Public configuration whose URL is editable and still
          // equals the default. The log line below still prints the URL that was read before the
          // change.
          if (lobbyConfig.isEditable && lobbyConfig.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            log.error(decrypt(80026709, -80039855, key))
            service<CodeWithMeSystemSettings>().setLobbyUrlToPropertiesComponent(URL(decrypt(80026713, -80030854, key)))
          }
          log.info("${decrypt(80026715, -80048401, key)}${lobbyConfig.serverURL}")
          // This blocks for up to one minute. A timeout or a failed request throws, and the catch
          // below handles it.
          val code = LobbyHostService.getInstance(project).requestLobbyUri()
            .toCompletableFuture()
            .get(1, TimeUnit.MINUTES)
            .toString()
          log.info("${decrypt(80026714, -80021906, key)}$code${decrypt(80026717, 80029079, key)}$lobbyPath")
          // Creates the file or overwrites it with the URI text.
          lobbyPath.writeText(code)
          log.info("${decrypt(80026719, 80049581, key)}$code${decrypt(80026718, 80051563, key)}$lobbyPath")
        }
        LobbyServerConfiguration.Loading -> error(decrypt(80026712, 80034711, key))
        LobbyServerConfiguration.Disabled -> error(decrypt(80026707, -80048268, key))
      }
    }
    catch (e: Throwable) {
      // Any failure, including the deliberate error calls above, is logged at error level with its
      // stack trace and is not rethrown.
      Logger.getInstance(javaClass).error("${decrypt(80026721, -80024428, key)}${e.message}", e)
    }
  }
}
