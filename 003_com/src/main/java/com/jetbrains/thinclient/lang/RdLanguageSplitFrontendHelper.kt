/*
 * Merges the module and extension report from a backend plugin, fetched over RPC, with the report
 * built locally for a frontend plugin descriptor into one ModulesInfo. Modules are matched by
 * name, and a module found on both sides is retyped COMMON, while others keep the side they came
 * from. Each extension's third ExtensionInfo value is then recomputed against that merged type.
 * Missing mandatory extensions are merged by extension point name, with a stricter rule for COMMON
 * ones.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

internal object RdLanguageSplitFrontendHelper {
  // Per-string key offsets, selected by the first character of an encoded string
  private val SHIFT_TABLE = intArrayOf(
    78, 62, 243, 191, 201, 49, 81, 110, 87, 204, 163, 99, 3, 20, 114, 136,
    218, 190, 31, 51, 208, 132, 141, 100, 254, 134, 27, 25, 26, 73, 177, 33,
    248, 77, 150, 193, 12, 173, 106, 45, 128, 222, 64, 61, 10, 203, 229, 237,
    129, 75, 153, 170, 119, 70, 32, 164, 44, 72, 215, 196, 220, 171, 227, 47,
    68, 41, 144, 137, 9, 230, 123, 135, 159, 133, 252, 52, 247, 253, 79, 197,
    107, 194, 82, 2, 83, 240, 24, 232, 217, 131, 181, 209, 198, 120, 113, 167,
    212, 85, 206, 23, 50, 80, 225, 219, 121, 103, 179, 17, 40, 216, 174, 238,
    192, 96, 207, 6, 156, 160, 214, 127, 152, 151, 154, 250, 1, 13, 22, 211,
    59, 4, 157, 185, 178, 130, 109, 95, 143, 210, 35, 30, 155, 37, 97, 66,
    140, 105, 138, 19, 63, 126, 245, 98, 147, 69, 213, 226, 184, 242, 115, 233,
    241, 124, 255, 180, 116, 234, 251, 122, 92, 108, 18, 149, 94, 205, 189, 188,
    235, 162, 55, 0, 112, 183, 244, 84, 48, 36, 187, 74, 117, 139, 58, 91,
    118, 104, 182, 54, 29, 89, 38, 101, 246, 146, 228, 102, 88, 8, 86, 43,
    166, 53, 165, 90, 34, 169, 16, 148, 56, 11, 186, 7, 15, 42, 236, 195,
    200, 175, 67, 202, 60, 158, 14, 5, 111, 239, 71, 172, 46, 161, 199, 224,
    249, 28, 21, 176, 125, 65, 168, 142, 57, 93, 231, 76, 223, 145, 221, 39
  )

  private val encryptedStrings: Array<String?>
  /**
   * Lazily filled cache indexed by the same slot as encryptedStrings, so each entry is decoded at
   * most once.
   */
  private val decryptedStrings = arrayOfNulls<String>(3)

  // Splits the embedded data into length-prefixed chunks and unmasks each of them
  init {
    val strings = arrayOfNulls<String>(3)
    var count = 0
    val data = ""
    val dataLength = data.length
    var chunkLength = 8
    var offset = -1
    while (true) {
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 14
          1 -> 103
          2 -> 37
          3 -> 127
          4 -> 20
          5 -> 60
          else -> 126
        }
        chars[index] = (chars[index].code xor (63 xor mask)).toChar()
        index++
      }
      while (index < chars.size)
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= dataLength) {
        break
      }
      chunkLength = data[offset].code
    }
    encryptedStrings = strings
  }

  @Suppress("DuplicatedCode")
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                    backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    // Suspends on the backend call before any local work, so the frontend report is only built
    // after the backend answers.
    val beModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val feModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val allModules = ArrayList<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // associateBy keeps the last entry per name, so duplicate module names within one side
    // collapse to a single module.
    val bePluginModules = beModulesInfo.modules.associateBy { moduleInfo -> moduleInfo.moduleName }
    val fePluginModules = feModulesInfo.modules.associateBy { moduleInfo -> moduleInfo.moduleName }
    // Set plus Set keeps insertion order: backend names come first, then names seen only on the
    // frontend, which fixes the order of allModules.
    val allModuleNames: Set<String> = bePluginModules.keys + fePluginModules.keys
    for (moduleName in allModuleNames) {
      val moduleType = when {
        // A name present in both maps becomes COMMON. For example, a module "x" reported by both
        // sides yields one ModuleInfo of type COMMON, not a BE and an FE entry.
        moduleName in bePluginModules && moduleName in fePluginModules -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        moduleName in bePluginModules -> RdLanguageSplitHelper.Companion.ModuleType.BE
        moduleName in fePluginModules -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> error(decryptString(-1572379597, 1572402594, -1572381851) + moduleName +
                      decryptString(-1572379598, -1572388691, -1572381851))
      }
      // When both sides report the module, the backend copy supplies the name and extension list.
      // The non-null assertion relies on every name coming from one of the two maps.
      val issueOr = bePluginModules[moduleName] ?: fePluginModules[moduleName]
      val extensions = issueOr!!.extensions.map {
        RdLanguageSplitHelper.Companion.ExtensionInfo(
          it.epName,
          it.whereItRuns,
          it.whereItRuns.allowedTypes.contains(moduleType),
          it.severity,
          it.implementationList
        )
      }
      val moduleInfo = RdLanguageSplitHelper.Companion.ModuleInfo(issueOr.moduleName, moduleType, extensions)
      allModules.add(moduleInfo)
    }

    val allMandatoryExtensions = ArrayList<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val beMandatoryExtensions = beModulesInfo.missingMandatoryExtensions.associateBy { extensionInfo -> extensionInfo.epName }
    val feMandatoryExtensions = feModulesInfo.missingMandatoryExtensions.associateBy { extensionInfo -> extensionInfo.epName }
    val allMandatoryExtensionsNames = beMandatoryExtensions.keys + feMandatoryExtensions.keys
    // A missing extension that does not run in COMMON is kept if either side reports it. A COMMON
    // one is kept only when both sides report it missing. The backend entry wins on a name clash.
    for (extensionName in allMandatoryExtensionsNames) {
      val extensionInfo = beMandatoryExtensions[extensionName] ?: feMandatoryExtensions[extensionName]
      if (extensionInfo!!.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
        allMandatoryExtensions.add(extensionInfo)
      }
      else if (extensionName in beMandatoryExtensions && extensionName in feMandatoryExtensions) {
        allMandatoryExtensions.add(extensionInfo)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(allModules, allMandatoryExtensions)
  }

  // Decodes an embedded string once and caches the result
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The low 16 bits of id xor key xor 0x3f56 pick the cache slot, and the caller's arguments
    // must map into the three-slot arrays.
    val slot = (id xor key xor 0x3f56) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Both starting keys are bytes of seed xor key minus a table shift, wrapped into 0..255. For
      // example, a low byte of 10 with a shift of 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        val c = chars[index]
        if (index % 2 == 0) {
          chars[index] = (c.code xor evenKey).toChar()
          // Each key rotates right by three bits within a byte and mixes in the character just
          // produced. Even and odd positions therefore run two independent key streams.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (c.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
