/*
 * Builds a popup-menu model for a client project session from cached intention actions in one
 * editor, then answers the model's execute, preview and submenu-expand requests. createModel
 * converts each supported action into an RdPopupMenuModelItem with a numeric id and records it in
 * itemsById and actionsById. Later requests carry only that id, so these two maps are the state
 * that ties the model back to the actions. Execute and preview resolve the id, stop early if the
 * lifetime, project or editor is gone, check dumb-mode usability, and then run the action or
 * compute a preview against the editor's PSI file.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import javax.swing.Icon

/**
 * One instance serves one editor and session; nothing shown removes entries from its maps, so an
 * id stays resolvable for as long as the instance lives.
 */
internal class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {

  companion object {
    // Packed string constants, unpacked once when the class is loaded
    private val encryptedStrings: Array<String?>
    /**
     * Caches decoded text per slot, with null meaning not yet decoded; it has the same 19 slots as
     * the packed array, so indices match one to one.
     */
    private val decodedStrings: Array<String?>

    init {
      // Both unpack passes write into one array, and the second starts at the count the first
      // returns, so its segments follow the first's without overlap.
      val unpacked = arrayOfNulls<String>(19)
      val count = unpackStrings("", 7, 33, unpacked, 0)
      unpackStrings("", 31, 71, unpacked, count)
      encryptedStrings = unpacked
      decodedStrings = arrayOfNulls(19)
    }

    /**
     * Splits the packed text into length-prefixed segments: firstLength gives the first length,
     * and each later length is the code of the char just after the previous segment; every char is
     * XORed with key XOR a mask that cycles every seven positions, then interned into target, and
     * the next free target index is returned.
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        // position starts at -1 and is bumped before each read; after a segment, position +=
        // length lands on the length char, and this increment steps past it to the next segment's
        // first char.
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        // Precondition: each segment length is at least one, because the body touches chars[0]
        // before the size is checked.
        do {
          val mask = when (i % 7) {
            0 -> 6
            1 -> 30
            2 -> 43
            3 -> 62
            4 -> 11
            5 -> 11
            else -> 31
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // Stops once the data is used up, so a length char is read only when more segments follow.
        if (position >= packed.length) {
          return count
        }
        length = packed[position].code
      }
    }

    // Decodes one of the packed string constants on first use and caches it
    private fun decodeString(selector: Int, mask: Int, methodKey: Int): String {
      // The low 16 bits of selector XOR methodKey XOR a fixed constant select the slot, so callers
      // encode the slot in the arithmetic they pass; the result must fall within the 19 slots.
      val index = (selector xor methodKey xor 0xffff980b.toInt()) and 0xffff
      // Decoding runs once per slot; later calls return the cached interned string.
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The seed comes from a byte-indexed lookup on the low 8 bits of the first packed char;
        // the mask keeps the value in 0..255, so the else branch covers only 255.
        val seed = when (chars[0].code and 0xff) {
          0 -> 20
          1 -> 68
          2 -> 169
          3 -> 247
          4 -> 203
          5 -> 130
          6 -> 170
          7 -> 209
          8 -> 15
          9 -> 207
          10 -> 192
          11 -> 240
          12 -> 250
          13 -> 224
          14 -> 54
          15 -> 111
          16 -> 211
          17 -> 8
          18 -> 27
          19 -> 230
          20 -> 163
          21 -> 48
          22 -> 36
          23 -> 216
          24 -> 161
          25 -> 164
          26 -> 101
          27 -> 34
          28 -> 57
          29 -> 200
          30 -> 119
          31 -> 51
          32 -> 74
          33 -> 253
          34 -> 239
          35 -> 32
          36 -> 71
          37 -> 190
          38 -> 35
          39 -> 166
          40 -> 236
          41 -> 159
          42 -> 221
          43 -> 242
          44 -> 218
          45 -> 67
          46 -> 110
          47 -> 174
          48 -> 65
          49 -> 115
          50 -> 102
          51 -> 225
          52 -> 93
          53 -> 206
          54 -> 158
          55 -> 2
          56 -> 10
          57 -> 46
          58 -> 132
          59 -> 53
          60 -> 50
          61 -> 70
          62 -> 153
          63 -> 60
          64 -> 75
          65 -> 255
          66 -> 58
          67 -> 178
          68 -> 185
          69 -> 194
          70 -> 141
          71 -> 64
          72 -> 136
          73 -> 162
          74 -> 248
          75 -> 5
          76 -> 165
          77 -> 182
          78 -> 123
          79 -> 118
          80 -> 6
          81 -> 100
          82 -> 113
          83 -> 202
          84 -> 81
          85 -> 220
          86 -> 249
          87 -> 227
          88 -> 42
          89 -> 103
          90 -> 55
          91 -> 186
          92 -> 219
          93 -> 191
          94 -> 88
          95 -> 17
          96 -> 238
          97 -> 151
          98 -> 154
          99 -> 85
          100 -> 226
          101 -> 128
          102 -> 99
          103 -> 208
          104 -> 104
          105 -> 252
          106 -> 12
          107 -> 175
          108 -> 245
          109 -> 73
          110 -> 222
          111 -> 131
          112 -> 213
          113 -> 138
          114 -> 40
          115 -> 127
          116 -> 30
          117 -> 179
          118 -> 92
          119 -> 1
          120 -> 201
          121 -> 176
          122 -> 11
          123 -> 18
          124 -> 19
          125 -> 24
          126 -> 109
          127 -> 45
          128 -> 87
          129 -> 173
          130 -> 234
          131 -> 21
          132 -> 66
          133 -> 84
          134 -> 125
          135 -> 25
          136 -> 168
          137 -> 105
          138 -> 251
          139 -> 90
          140 -> 7
          141 -> 80
          142 -> 39
          143 -> 177
          144 -> 16
          145 -> 189
          146 -> 91
          147 -> 137
          148 -> 146
          149 -> 143
          150 -> 3
          151 -> 79
          152 -> 26
          153 -> 193
          154 -> 33
          155 -> 188
          156 -> 214
          157 -> 183
          158 -> 145
          159 -> 144
          160 -> 229
          161 -> 223
          162 -> 116
          163 -> 124
          164 -> 134
          165 -> 210
          166 -> 150
          167 -> 29
          168 -> 52
          169 -> 44
          170 -> 246
          171 -> 228
          172 -> 22
          173 -> 231
          174 -> 187
          175 -> 14
          176 -> 167
          177 -> 28
          178 -> 95
          179 -> 59
          180 -> 181
          181 -> 147
          182 -> 43
          183 -> 133
          184 -> 107
          185 -> 120
          186 -> 41
          187 -> 49
          188 -> 233
          189 -> 47
          190 -> 4
          191 -> 13
          192 -> 98
          193 -> 217
          194 -> 0
          195 -> 195
          196 -> 56
          197 -> 114
          198 -> 106
          199 -> 63
          200 -> 155
          201 -> 76
          202 -> 142
          203 -> 121
          204 -> 172
          205 -> 212
          206 -> 61
          207 -> 72
          208 -> 204
          209 -> 184
          210 -> 160
          211 -> 86
          212 -> 9
          213 -> 197
          214 -> 180
          215 -> 117
          216 -> 152
          217 -> 244
          218 -> 196
          219 -> 108
          220 -> 148
          221 -> 241
          222 -> 126
          223 -> 89
          224 -> 82
          225 -> 139
          226 -> 171
          227 -> 78
          228 -> 235
          229 -> 37
          230 -> 77
          231 -> 97
          232 -> 129
          233 -> 83
          234 -> 237
          235 -> 96
          236 -> 94
          237 -> 243
          238 -> 149
          239 -> 135
          240 -> 156
          241 -> 38
          242 -> 140
          243 -> 215
          244 -> 69
          245 -> 199
          246 -> 31
          247 -> 205
          248 -> 112
          249 -> 198
          250 -> 254
          251 -> 23
          252 -> 122
          253 -> 157
          254 -> 62
          else -> 232
        }
        // Even and odd positions use separate running keys: the low byte and the second byte of
        // mask XOR methodKey, each minus the seed and wrapped back into 0..255.
        val combined = mask xor methodKey
        var evenKey = (combined and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each char is decoded, its key is rotated right by 3 within a byte and XORed with
        // that decoded char, so each char depends on the earlier ones of the same parity; for
        // example, key 1 rotates to 32 before the XOR.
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
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Only the first convertItem overload fills itemsById, so it holds top-level cached items
   * (needed for optionActions and fixOffset), while actionsById holds every converted action,
   * including children and submenu entries.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = mutableMapOf()
  private val actionsById: MutableMap<Int, IntentionAction> = mutableMapOf()

  /**
   * Items are converted, and their ids registered, before the handlers are wired and before
   * isPrepared is set, so any id the client sends already resolves.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )

    model.items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))

    // Execute and preview requests are handled by the suspend methods below, keeping the
    // requesting client's id.
    model.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
    model.previewItem.setSuspendPreserveClientId { lt, id -> previewItem(lt, id) }

    // For each non-null expand request, the item's optionActions are built into a submenu; an
    // unknown id is logged and ignored, which leaves request.submenu unset.
    model.expandSubmenu.viewNotNull(lifetime) { _, request ->
      val item = itemsById[request.expandedItem]

      if (item == null) {
        LOG.debug(decodeString(550100790 + 25617, 550100790 + (-28398 and 0xffff), 3839150644060L.toInt()) + request.expandedItem)
        return@viewNotNull
      }

      LOG.debug(decodeString(550100790 + 25635, -550100790 - 11207, 3839150644060L.toInt()) + request.expandedItem)

      val submenu = RdPopupSubmenuModel(null, true, true)
      // Each expansion converts optionActions again, so repeated expansions add fresh ids to
      // actionsById rather than reusing earlier ones.
      submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))
      // The submenu shares executeItem and so the same actionsById lookup; no preview handler is
      // wired for it.
      submenu.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
      submenu.isPrepared.set(true)
      request.submenu.set(submenu)
    }

    // Marked prepared only after items and handlers are set, so the client sees a complete model.
    model.isPrepared.set(true)

    return model
  }

  /**
   * Returns true for an unknown id or a dead lifetime, project or editor; returns false when dumb
   * mode forbids the action or no PSI file is found; otherwise it returns the result of the helper
   * block. Hints are hidden before any of these checks.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val intention = actionsById[id] ?: return true

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intention)) return false

    // The read action waits for committed documents, so the PSI file matches the editor's current
    // text.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) { PsiUtilBase.getPsiFileInEditor(editor, session.project) } ?: return false
    // The invocation runs under a UI-interaction marker token for this intention, and inside a
    // non-cancelable section so cancellation cannot interrupt it midway.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(intention)) {
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, intention, intention.text)
      }
    }
  }

  /**
   * Uses the same guards as executeItem, but every stop case returns null instead of a boolean.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val intention = actionsById[id] ?: return null

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intention)) return null

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Only top-level items carry fixOffset; child and submenu ids are absent from itemsById and
      // fall back to -1.
      val errorFixOffset = itemsById[id]?.fixOffset ?: -1

      // The preview is computed synchronously inside the read action, with documents committed.
      val preview = IntentionPreviewComputable(session.project, intention, file, editor, errorFixOffset).call()

      val result = preview.toRd()

      // When the preview has no model form, its class and value are traced so that unsupported
      // preview types can be spotted.
      if (result == null && LOG.isTraceEnabled) {
        LOG.trace(decodeString(1130740890 - (-9991 and 0xffff), 1130609820 + (-9824 and 0xffff), 34246938557371L.toInt()) + preview.javaClass.simpleName + decodeString(1130740890 - (-9992 and 0xffff), 1130609820 + (-9205 and 0xffff), 34246938557371L.toInt()) + preview + "")
      }

      result
    }
  }

  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    // Unsupported actions are dropped first; the rest keep the order of allActions, and each takes
    // its icon and kind from the cache.
    return cachedIntentions.allActions.filter { it.action.isSupported(session) }.map { convertItem(it, cachedIntentions.getIcon(it), cachedIntentions.getKind(it), session) }
  }

  /**
   * The first matching list wins, checked in the order written, so an action found in both
   * errorFixes and intentions gets ErrorFix.
   */
  private fun CachedIntentions.getKind(it: IntentionActionWithTextCaching): RdPopupMenuItemKind = when {
    this.errorFixes.contains(it) -> RdPopupMenuItemKind.ErrorFix
    this.inspectionFixes.contains(it) -> RdPopupMenuItemKind.InspectionFix
    this.intentions.contains(it) -> RdPopupMenuItemKind.Intention
    this.gutters.contains(it) -> RdPopupMenuItemKind.Gutter
    this.notifications.contains(it) -> RdPopupMenuItemKind.Notification
    else -> RdPopupMenuItemKind.Other
  }

  /**
   * Delegates are unwrapped first so that a wrapped PriorityAction keeps its priority; actions
   * without one yield null.
   */
  private fun IntentionAction.getPriority(): RdPopupMenuItemPriority? {
    return when (val action = IntentionActionDelegate.unwrap(this)) {
      is PriorityAction -> when (action.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
      else -> null
    }
  }

  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Each call draws a new id from idCounter, so the same action converted twice gets two ids.
    val itemId = idCounter.incrementAndGet()
    itemsById[itemId] = item
    val intention = item.action
    actionsById[itemId] = intention

    return doConvertItem(intention, itemId, icon, item.optionActions, kind, session)
  }

  /**
   * Only AnAction instances are looked up; getId may still return null for an action that has no
   * registration.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) {
      ActionManager.getInstance().getId(intention)
    }
    else {
      null
    }
  }

  /**
   * A controller session keeps every action; any other session drops RunInspectionIntention.
   */
  private fun IntentionAction.isSupported(projectSession: ClientProjectSession): Boolean {
    if (projectSession.isController) {
      return true
    }

    return this !is RunInspectionIntention
  }

  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    // Children are converted with no children of their own, so nesting stops one level below a
    // top-level item; they are not put in itemsById.
    return intentions.filter { it.isSupported(session) }.map { convertItem(it, emptyList(), session) }
  }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // Only Iconable actions get an icon, requested with flags 0.
    val icon = (intention as? Iconable)?.getIcon(0)
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention

    return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // The shortcut shown is the first string form of the action's shortcut set, if any; the
    // has-children flag and the nested items both come from children, and the nested items
    // register their own ids. Customizable properties are sent only for
    // CustomizableIntentionAction.
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      intention.getPriority(),
      if (intention is CustomizableIntentionAction) RdCustomizableIntentionActionProperties(
        intention.isShowIcon,
        intention.isSelectable,
        intention.isShowSubmenu,
        intention.tooltipText
      )
      else null
    )
  }
}
