/*
 * Turns the caches of a finished suspending action update session into transfer models for the
 * frontend: one presentation model per action, one children list per group, and one inline-action
 * list per action that has inline actions. Each cached entry is first given a stable id, and
 * frontend-only actions and filler actions are skipped. Groups that had children cached but no
 * presentation get their presentation models built concurrently afterwards. When a target group is
 * given, the result is checked against it and gaps are logged. String keys and log texts are
 * rebuilt at run time from encoded tables and cached after first use.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Lookup table used to derive the per-string key from the first encrypted character
private val STRING_KEY_TABLE = intArrayOf(
  117, 157, 126, 220, 83, 18, 69, 164, 95, 93,
  145, 153, 192, 158, 60, 255, 182, 137, 244, 37,
  108, 249, 194, 80, 85, 215, 225, 40, 254, 107,
  231, 61, 226, 128, 171, 24, 72, 125, 89, 189,
  140, 23, 136, 88, 50, 77, 221, 224, 10, 3,
  230, 154, 68, 63, 196, 54, 92, 12, 203, 103,
  2, 9, 57, 190, 186, 25, 123, 29, 109, 173,
  13, 44, 122, 28, 48, 176, 218, 106, 142, 111,
  116, 191, 100, 16, 43, 62, 21, 58, 216, 241,
  67, 155, 121, 205, 232, 115, 219, 235, 113, 73,
  237, 84, 150, 56, 211, 19, 81, 227, 151, 250,
  193, 55, 133, 7, 31, 143, 110, 240, 4, 144,
  212, 213, 20, 238, 185, 197, 243, 178, 166, 53,
  161, 229, 36, 246, 14, 195, 42, 251, 245, 120,
  74, 148, 200, 183, 49, 236, 146, 198, 91, 30,
  131, 207, 168, 17, 27, 112, 46, 149, 104, 64,
  35, 51, 124, 78, 39, 52, 86, 214, 105, 223,
  102, 99, 247, 152, 181, 202, 138, 162, 5, 135,
  15, 139, 114, 1, 66, 141, 209, 6, 252, 97,
  34, 188, 233, 79, 0, 210, 201, 26, 208, 160,
  199, 167, 130, 59, 101, 172, 156, 132, 82, 87,
  75, 96, 70, 98, 184, 242, 174, 134, 33, 179,
  165, 180, 170, 177, 22, 41, 228, 147, 187, 127,
  76, 65, 239, 204, 118, 248, 8, 159, 253, 38,
  94, 234, 163, 217, 90, 119, 222, 47, 11, 169,
  71, 206, 175, 129, 32, 45
)

// Encoded string constants; each blob holds length-prefixed chunks
private val ENCRYPTED_STRINGS: Array<String?> = run {
  // Sixteen slots, matching DECRYPTED_STRINGS; every slot is filled in order across both blobs.
  val strings = arrayOfNulls<String>(16)
  var count = 0
  for ((blob, firstLength, chunkKey) in listOf(Triple("", 87, 58), Triple("", 26, 67))) {
    var chunkLength = firstLength
    var offset = 0
    while (true) {
      // The first chunk's length comes from the triple; after that, the character at the current
      // offset holds the next chunk's length as its code and is skipped. For example, a prefix
      // character with code 5 makes the following five characters the next string.
      strings[count++] = decodeStringChunk(blob.substring(offset, offset + chunkLength), chunkKey)
      offset += chunkLength
      if (offset >= blob.length) break
      chunkLength = blob[offset].code
      offset++
    }
  }
  strings
}

/**
 * Lazily filled cache indexed like ENCRYPTED_STRINGS; a slot stays null until decryptString first
 * resolves it.
 */
private val DECRYPTED_STRINGS = arrayOfNulls<String>(16)

internal val CompositeIdWrapperGroupKey: Key<List<AnAction>> = Key.create(decryptString(-517811203, -517812360, 517809717))

suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // The holder is only the last fallback for ids, used when neither the provider nor a merge id
  // yields one.
  val holder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)

  val loadedIds: MutableSet<String> = HashSet()
  val childrenActionById: HashMap<String, AnAction> = HashMap()
  val actionIdAndPresentationModels: MutableList<ActionIdAndPresentationModel> = ArrayList()
  val childrenModels: MutableList<GroupIdAndChildrenModel> = ArrayList()
  val inlineActionsModels: MutableList<GroupIdAndChildrenModel> = ArrayList()
  updateSession.visitCaches { action: AnAction, key: String, value: Any ->
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) return@visitCaches
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches
    // Id priority: provider id, then the action's merge id, then an id the holder creates, so
    // every kept action gets a non-null id.
    val id = (BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId) ?: holder.getOrCreateId(action)

    // This cache key holds a Presentation, going by the cast below.
    if (key == decryptString(-1294529081, 1294531357, 1294530571)) {
      val presentation = value as Presentation
      val actionModel = toModel(presentation, action)
      actionIdAndPresentationModels.add(ActionIdAndPresentationModel(id, actionModel))
      // Remembering the id lets the later step skip groups whose presentation already came from
      // the cache.
      loadedIds.add(id)

      val inlineActions = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS)
      if (inlineActions != null) {
        // Inline actions the converter cannot model are left out of the list.
        val children = inlineActions.mapNotNull { childAction -> converter.createModel(childAction, options) }
        inlineActionsModels.add(GroupIdAndChildrenModel(id, children))
      }
    } else if (key == decryptString(-1294529082, -1294513458, 1294530571)) {
      // The value for this key is taken as the group's child list.
      val rawChildren: List<AnAction> = value as List<AnAction>
      val childrenList = rawChildren
        .map { childAction ->
          val behavior = (childAction as? ActionRemoteBehaviorSpecification)?.behavior
          // Frontend-only children are dropped before conversion, as whole actions are above.
          if (behavior == ActionRemoteBehavior.FrontendOnly) null
          else converter.createModel(childAction, options)
        }
        .mapNotNull { it }
      childrenModels.add(GroupIdAndChildrenModel(id, childrenList))
      // Keeps the group action itself so later steps can find it by id.
      childrenActionById[id] = action
    }
  }

  coroutineScope {
    // Only groups without a cached presentation get one here; each async block gets the
    // id-to-action map, the group's model and the session, and the awaited results are appended in
    // the order of the filtered list.
    actionIdAndPresentationModels.addAll(
      childrenModels.filterNot { loadedIds.contains(it.id) }.map { childrenModel ->
        async(block = BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(childrenActionById, childrenModel, updateSession))
      }.awaitAll()
    )
  }
  if (targetGroup != null) {
    checkResultForTargetGroup(
      targetGroup, session,
      actionIdAndPresentationModels, childrenModels, childrenActionById)
  }

  return Triple(actionIdAndPresentationModels, childrenModels, inlineActionsModels)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // An empty result for an explicit target group is treated as an error and reported with its
  // class and id.
  if (presentations.isEmpty() && children.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    val className = targetGroup.javaClass.name
    LOG.error(decryptString(-806123020, -806122949, 806124592) + className + decryptString(-806123019, -806096145, 806124592) + id)
    return
  }
  // A wrapper group is checked through the actions it wraps; any other group is checked by itself.
  val actionsToCheck = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  val missingActionIds = actionsToCheck.asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull {
      val id = BackendActionIdProvider.getId(it, session)
      // A group counts as missing when no children were cached under its id.
      if (childrenMap[id] == null) id else null
    }.joinToString(decryptString(-806123021, 806109877, 806124592))
  if (missingActionIds.isNotEmpty()) {
    LOG.error(decryptString(-806123024, 806120632, 806124592) + missingActionIds)
  }
}

// First decoding stage applied to every chunk of the encoded blobs
private fun decodeStringChunk(chunk: String, chunkKey: Int): String {
  val chars = chunk.toCharArray()
  var position = 0
  do {
    // The mask repeats every seven characters and is combined with the chunk key before each XOR.
    val mask = when (position % 7) {
      0 -> 75
      1 -> 103
      2 -> 5
      3 -> 64
      4 -> 95
      5 -> 28
      else -> 127
    }
    chars[position] = (chars[position].code xor (chunkKey xor mask)).toChar()
    position++
  } while (position < chars.size)
  // Interning lets equal decoded strings share one instance.
  return String(chars).intern()
}

// Resolves an encoded string constant and caches the result
private fun decryptString(indexSeed: Int, keySeed: Int, salt: Int): String {
  // The seeds and salt fold into a 16-bit slot index into the two string arrays.
  val index = (indexSeed xor salt xor 0xfffff5c6.toInt()) and 0xffff
  DECRYPTED_STRINGS[index]?.let { return it }
  val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
  // The first encoded character's low byte picks a base value from the lookup table.
  val base = STRING_KEY_TABLE[chars[0].code and 0xff]
  val mixed = keySeed xor salt
  // Separate keys for even and odd positions come from the low and second bytes of keySeed xor
  // salt, minus the base and wrapped into 0..255. For example, a low byte of 10 with base 20 gives
  // -10, then 246.
  var evenKey = (mixed and 0xff) - base
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - base
  if (oddKey < 0) oddKey += 256
  for (position in chars.indices) {
    if (position % 2 == 0) {
      chars[position] = (chars[position].code xor evenKey).toChar()
      // The key is rotated right by three bits within a byte, then mixed with the just-decoded
      // character, so each position depends on all earlier ones of the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
    }
    else {
      chars[position] = (chars[position].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
    }
  }
  val decrypted = String(chars).intern()
  // Later calls with the same index return this cached value without decoding again.
  DECRYPTED_STRINGS[index] = decrypted
  return decrypted
}

/**
 * Used only by checkResultForTargetGroup to report gaps in the result.
 */
private val LOG = logger<BackendAsyncActionHost>()
