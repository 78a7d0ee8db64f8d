/*
 * Converts the state of Swing components into BeControl models: visibility, enabled and focus
 * flags, tooltips, margins, borders, size constraints and label text with mnemonics. Borders and
 * size constraints are carried over only in some conversion contexts, chosen by the private
 * predicates. Two string constants used by the text and window checks are rebuilt at run time from
 * an encoded table and cached by slot. It also dispatches synthetic mouse clicks and decides
 * whether a component sits in a modal or modal-like window.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

internal object ComponentConverterUtil {
  // Lookup strings are stored encrypted: the table is decoded on load, each entry is decrypted on first use
  private val stringTableKeys = intArrayOf(5, 70, 105, 25, 124, 67, 23)

  /**
   * Indexed by the low byte of an entry's first character to pick the shift that offsets both
   * rolling keys in decryptString.
   */
  private val stringShifts = intArrayOf(
    175, 78, 83, 183, 6, 223, 241, 136, 34, 74, 252, 24, 41, 156, 166, 52,
    123, 42, 25, 121, 135, 2, 76, 188, 54, 88, 106, 50, 229, 47, 127, 157,
    58, 29, 82, 10, 23, 102, 35, 94, 206, 140, 80, 253, 18, 176, 95, 122,
    59, 1, 105, 195, 254, 38, 203, 114, 71, 145, 154, 32, 21, 64, 8, 170,
    13, 243, 239, 167, 33, 89, 3, 159, 237, 53, 209, 17, 99, 201, 27, 116,
    87, 98, 171, 143, 177, 163, 14, 149, 97, 235, 150, 31, 26, 134, 57, 107,
    173, 138, 180, 214, 90, 79, 128, 210, 4, 46, 246, 196, 202, 244, 20, 198,
    36, 191, 189, 5, 131, 112, 103, 217, 187, 51, 115, 219, 77, 155, 96, 162,
    222, 234, 251, 242, 247, 184, 144, 60, 22, 73, 146, 204, 7, 81, 109, 238,
    66, 28, 48, 164, 130, 179, 72, 70, 108, 236, 233, 129, 43, 49, 62, 248,
    221, 226, 200, 11, 224, 65, 86, 84, 92, 231, 101, 255, 133, 100, 125, 120,
    19, 63, 232, 249, 55, 215, 193, 111, 16, 15, 169, 85, 69, 182, 213, 110,
    207, 147, 240, 153, 124, 220, 230, 132, 160, 199, 168, 139, 45, 216, 208, 0,
    245, 181, 218, 205, 119, 44, 227, 165, 12, 40, 126, 174, 39, 250, 118, 152,
    93, 185, 113, 148, 141, 61, 178, 192, 104, 197, 75, 30, 37, 211, 142, 67,
    186, 228, 9, 117, 212, 151, 158, 190, 161, 172, 91, 225, 194, 56, 137, 68
  )

  /**
   * Property initializers in an object run in declaration order, so stringTableKeys is ready
   * before this call and decryptedStrings is still null while it runs.
   */
  private val encryptedStrings: Array<String?> = decodeStringTable()
  /**
   * Cache parallel to encryptedStrings, filled lazily by decryptString under the same slot.
   */
  private val decryptedStrings = arrayOfNulls<String>(20)

  /**
   * Entries from both sources land in one table through the shared count. Each character is XORed
   * with the source seed combined with a key that cycles every seven positions.
   */
  private fun decodeStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(20)
    var count = 0
    for ((data, seed, firstLength) in listOf(Triple("", 41, 6), Triple("", 27, 33))) {
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (seed xor stringTableKeys[i % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) break
        // each following entry is prefixed with its length
        length = data[offset].code
        offset++
      }
    }
    return table
  }

  /**
   * The slot comes from index, key and a fixed mask, and must fall within the 20-entry table or
   * the array access throws. Repeated calls for the same slot return the cached interned string.
   */
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    val slot = (index xor key xor 0x2df8) and 0xffff
    decryptedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot]!!.toCharArray()
    val shift = stringShifts[chars[0].code and 0xff]
    val mixed = seed xor key
    // Even and odd positions use separate keys, taken from the low and high bytes of seed xor key,
    // each reduced by the shift and wrapped into 0..255.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // After each character, the key is rotated right by three bits within a byte and mixed
        // with the decoded character, so every output depends on all earlier ones at that parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    decryptedStrings[slot] = decrypted
    return decrypted
  }

  /**
   * Copies the component's current flags once. Nothing here keeps the control in sync with later
   * changes.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * A hidden component maps to whatever state the caller passes, Hidden by default. A visible one
   * always maps to Visible.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    return when (isVisible) {
      false -> invisibleState
      else -> ControlVisibility.Visible
    }
  }

  fun Insets.isEmpty(): Boolean = left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * All-zero insets return the same control with no margin applied. JBInsets go through
   * BeUtil.descale first, while plain Insets are used as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    return when {
      insets.isEmpty() -> this
      insets is JBInsets -> this.withMargin(BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right), BeUtil.descale(insets.bottom)))
      else -> this.withMargin(BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom))
    }
  }

  fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

  fun String.toBeLabel(): BeLabel {
    return BeLabel(false).also { label ->
      label.text.set(this)
    }
  }

  /**
   * Order matters. A hidden JTree in TREE_GRID hits the JTree branch first and yields false, so
   * its border is still converted.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
    return when {
      this is ActionToolbar -> true
      this is EditorComponentImpl -> true
      this is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
      !isVisible -> conversionContext == BeConversionContext.TREE_GRID
      else -> false
    }
  }

  /**
   * A titled border keeps its title, inner left inset and outer margin. The status bar widget
   * border names are dropped. Any other border becomes a plain margin built from its insets.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this
    val border = component.border
    return when {
      border == null -> this
      border is IdeaTitledBorder -> this.withBorder(BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
      border is NamedBorder -> when (border.name) {
        JBUI.CurrentTheme.StatusBar.Widget.borderName(),
        JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() -> this
        else -> withMargin(border.getBorderInsets(component))
      }
      else -> withMargin(border.getBorderInsets(component))
    }
  }

  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean {
    return when (this) {
      BeConversionContext.POPUP -> true
      BeConversionContext.TREE_GRID -> true
      else -> false
    }
  }

  /**
   * Applied only in POPUP and TREE_GRID. Each of preferred, maximum and minimum size is copied
   * only when explicitly set and positive in both dimensions, so a preferred size of 0x20 is
   * skipped. The control is reassigned because each with call returns the control to continue
   * with.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    fun Dimension.isNotEmpty(): Boolean = width > 0 && height > 0

    if (!conversionContext.shouldConvertSizeConstraints()) return this

    var cnt = this
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) cnt = cnt.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) cnt = cnt.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) cnt = cnt.withMinSize(component.minimumSize.width, component.minimumSize.height)

    return cnt
  }

  /**
   * Mnemonic processing runs for every subtype, so shortcutIndex can change even when the text is
   * not set. Rich text gets the foreground only if it is not a UIResource.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val updatedText = processMnemonic(text, mnemonicIndex)
    when(this) {
      is BeRichText -> this.text.set(updatedText.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(updatedText)
    }
  }

  /**
   * Null text is treated as empty. Text with the decoded prefix, matched case-insensitively, is
   * returned unchanged and leaves shortcutIndex untouched.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int) : String {
    val text = text.orEmpty()
    return when {
      text.startsWith(decryptString(2105570158, -2105543530, 39189387173510L.toInt()), ignoreCase = true) -> text
      else -> {
        val mnemonic = when {
          // A negative index means the mnemonic is read from markers in the text and those markers
          // are stripped. With mnemonicIndex 2, the shortcut index becomes 2 and the text is kept
          // as given.
          mnemonicIndex < 0 -> UIUtil.getDisplayMnemonicIndex(text)
          else -> mnemonicIndex
        }
        val preparedText = when {
          mnemonicIndex < 0 -> UIUtil.removeMnemonic(text)
          else -> text
        }
        this.shortcutIndex.set(mnemonic)
        return preparedText
      }
    }
  }

  /**
   * Theme-supplied colors return null, so only explicitly set colors override the default
   * foreground.
   */
  internal fun Color?.getCustomForeground(): Color? {
    return if (this is UIResource) null else this // Ignore UI Resources
  }

  /**
   * Falls back to dataId's string form when controlId is empty, and to an empty string when dataId
   * has no value.
   */
  internal fun BeControl.getControlOrDataId(): String {
    with (this.controlId.value) {
      return when {
        isNotEmpty() -> this
        else -> this@getControlOrDataId.dataId.valueOrNull?.toString() ?: ""
      }
    }
  }

  /**
   * Clicks the center of bounds, or (0,0) when bounds is null, as a left-button press with the
   * given click count and popup trigger off.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val point = bounds?.getCenter() ?: Point()
    val event = ClickListener.SyntheticClickEvent(this, System.nanoTime(), InputEvent.BUTTON1_DOWN_MASK, point.x, point.y, clickCount, false, MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val window = SwingUtilities.getWindowAncestor(component)
    if (window == null) return false
    if (isWindowOrItsAncestorModal(window)) return true // handle regular modal dialogs
    // The settings host flag counts only when the stored value equals Boolean true.
    if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return true
    // For this second key, any non-null value on the root pane is enough.
    return (window as? RootPaneContainer)?.rootPane?.getClientProperty(decryptString(-53374842, -53353602, 6841829539180L.toInt())) != null
  }

  /**
   * Walks the owner chain recursively, so a non-modal window owned by a modal dialog also counts
   * as modal.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val owner = window.owner ?: return false // no ancestors
    return isWindowOrItsAncestorModal(owner) // check ancestors
  }
}
