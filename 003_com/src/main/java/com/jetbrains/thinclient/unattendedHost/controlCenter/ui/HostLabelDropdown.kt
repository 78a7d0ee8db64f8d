/*
 * Shows a clickable toolbar item made of an icon, a status label and the host label in a row. It
 * copies its text, tooltip, icon and status from a Presentation, both at construction and through
 * a property listener. Mouse events set rollover and press flags. getPopState turns these flags
 * into a state that picks the background: a rounded fill in the new UI, or the button look in the
 * old one. A left-button release over the component runs the action through the action manager.
 * Some property names and keys are kept encoded in the companion and decoded on first use.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Toolbar dropdown that shows an icon, a status label and the host label, and performs [action] when clicked.
 */
class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {

  //region Field with custom setters
  private var text: @Nls String
    get() {
      // The text is stored only in hostLabel, so reading or writing it goes straight to the label.
      return hostLabel.text
    }
    set(value) {
      hostLabel.text = value
    }

  private var tooltipText: @Nls String?
    get() {
      return hostLabel.toolTipText
    }
    set(value) {
      updateToolTipText(value)
    }
  //endregion

  private var _shouldShow: Boolean = true
  /**
   * The theme insets are read once, when the component is built.
   */
  internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Each child label passes its mouse events on to fixHoveringOnMainToolbar, so hover and press
   * tracking also run over the labels.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel = object: StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
    }
  }
  private val look = ActionButtonLook.SYSTEM_LOOK
  /**
   * Together with myMouseDown, this flag decides getPopState: entering sets it and exiting clears
   * it, while an accepted press or release sets or clears the press flag.
   */
  private var myRollover = false
  private var myMouseDown = false

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()

    if (ExperimentalUI.isNewUI()) {
      // In the new UI the empty border is replaced with a 3-pixel top inset.
      border = JBUI.Borders.emptyTop(3)
    }

    background = JBColor.PanelBackground
    // The panel is focusable only while a screen reader is active, and having focus is what yields
    // SELECTED.
    isFocusable = ScreenReader.isActive()
    // Enabling mouse events makes processMouseEvent receive them even when no mouse listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // Text is only copied when it is non-null, and the status pair is unpacked by destructuring.
    presentation.text?.let { this.text = it }
    iconLabel.setIcon(presentation.icon)
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, text) ->
      statusLabel.updateStatus(kind, text)
    }

    // Each encoded property name is decoded by decryptString. The text and icon branches ignore
    // null or wrongly typed values, but the tooltip branch passes null on, which clears the
    // tooltip.
    presentation.addPropertyChangeListener { evt ->
      when (evt.propertyName) {
        decryptString(1563505670, -1563499084, -1563512637) -> {
          (evt.newValue as? String).let { if (it != null) this.text = it }
        }
        decryptString(1563505671, 1563519121, -1563512637) -> {
          this.tooltipText = evt.newValue as? String
        }
        decryptString(1563505668, -1563520969, -1563512637) -> {
          (evt.newValue as? Icon).let { if (it != null) { iconLabel.setIcon(it) } }
        }
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          (evt.newValue as? StatusLabelUpdate)?.let { (kind, text) ->
            statusLabel.updateStatus(kind, text)
          }
        }
      }
    }

    // No rollover has happened yet, so the state is NORMAL, or SELECTED if the panel has focus,
    // and the header background is used.
    background = getBackgroundColor()

    // The order of the add calls sets the left-to-right order; hostLabel comes last, so re-adding
    // it in updateShowState puts it back at the end.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    // Forwarding happens only for one place value, which is decoded from the companion tables.
    if (place != decryptString(1676144297, -1676134746, -1676121498)) return
    // The label's event is passed as it is; the handler reads only its id, button, modifiers and
    // consumed flag.
    processMouseEvent(e)
  }

  /**
   * The label is added or removed only when the state changes, so calling false twice removes it
   * once.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }
    else {
      if (_shouldShow) {
        remove(hostLabel)
      }
    }
    _shouldShow = shouldShow
  }

  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
      return
    }
    look.paintBackground(g, this)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // NORMAL paints nothing, while SELECTED, POPPED and PUSHED all fill.
    if (getPopState() == NORMAL) {
      return
    }

    val rect = Rectangle(size)

    // The color is null for a hidden dropdown that is neither hovered nor pressed, and then
    // nothing is drawn.
    val color = getBackgroundColor() ?: return
    // A copy of the Graphics is used so the rendering hints do not spread to other painting, and
    // it is disposed in finally.
    val g2d = g.create() as Graphics2D
    try {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

      g2d.color = color
      // The fill covers the whole component area, with corners rounded by the theme's hover arc.
      g2d.fill(RoundRectangle2D.Float(rect.x.toFloat(), rect.y.toFloat(), rect.width.toFloat(), rect.height.toFloat(), arc, arc))
    }
    finally {
      g2d.dispose()
    }
  }

  override fun updateUI() {
    // The new UI uses the standard JPanel UI update, while the old UI refreshes only the button
    // look.
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
      return
    }
    // May still be null while the superclass constructor calls updateUI()
    look?.updateUI()
  }

  private fun updateToolTipText(@Nls description: String?) {
    // When help tooltips are turned off, a plain Swing tooltip is set on the panel.
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
      return
    }
    // Any earlier HelpTooltip is removed first so that repeated calls do not stack; a null or
    // empty description leaves none.
    HelpTooltip.dispose(this)
    if (!description.isNullOrEmpty()) {
      HelpTooltip().setDescription(description).installOn(this)
    }
  }

  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    // In AWT the meta flag is also set for right-button presses, so those are skipped here.
    if (e.isMetaDown) {
      return true
    }

    // Only the left mouse button triggers the action
    return e.button != MouseEvent.BUTTON1
  }

  private fun performAction(e: MouseEvent) {
    // The event is built from this component's data context together with the shared presentation
    // and place, marked as a toolbar click.
    val dataContext = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled) {
      return
    }

    // The lambda runs the action inside the manager's action callbacks, and the result reports
    // whether it was actually performed.
    val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
      actionPerformed(event)
    }

    if (!result.isPerformed) return
    // A click is recorded only after the action was performed and only for mouse input.
    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }

    // The enclosing toolbar, if there is one, is asked to refresh its actions so that presentation
    // changes appear.
    ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  override fun processMouseEvent(e: MouseEvent) {
    // The superclass runs first so that registered listeners see the event, and a consumed event
    // stops here.
    super.processMouseEvent(e)

    if (e.isConsumed) {
      return
    }

    // The skip flag only affects press and release; enter and exit always update rollover.
    val skip = checkSkipPressForEvent(e)

    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skip) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }
      MouseEvent.MOUSE_RELEASED -> {
        if (skip) return
        if (!isEnabled) return
        myMouseDown = false
        // The action runs only if the pointer is still over the component: a press, a drag out
        // that clears rollover, then a release does nothing.
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    // The width is the BoxLayout sum of the labels, and the height is fixed to the toolbar's
    // minimum button height.
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * Rollover, pressed and enabled gives PUSHED; rollover and enabled but not pressed gives POPPED;
   * rollover while disabled falls through to SELECTED or NORMAL.
   */
  override fun getPopState(): Int {
    if (myRollover) {
      if (myMouseDown && isEnabled) {
        return PUSHED
      }
      else if (isEnabled) {
        return POPPED
      }
    }
    return if (isFocusOwner) SELECTED else NORMAL
  }

  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      PUSHED, POPPED -> {
        // PUSHED and POPPED share one named theme color, falling back to the foreground color.
        JBColor.namedColor(decryptString(358824645, -358814814, -358826489), JBColor.foreground())
      }
      // Hidden dropdowns get no background
      else -> {
        if (!_shouldShow) return null
        // Otherwise the header background for the current state is used.
        getHeaderBackgroundColor(this, getPopState())
      }
    }
  }

  companion object {
    /**
     * These state codes are returned by getPopState and checked when painting and choosing the
     * background.
     */
    private const val NORMAL = 0
    private const val PUSHED = -1
    private const val POPPED = 1
    private const val SELECTED = 2

    /**
     * The table has 256 entries and is indexed by the low byte of the first encoded character; the
     * entry found is subtracted from both decoding keys.
     */
    private val KEY_TABLE = intArrayOf(
      198, 24, 155, 32, 125, 146, 120, 31, 14, 242, 126, 115, 252, 178, 147, 165,
      17, 141, 104, 237, 114, 70, 156, 223, 101, 37, 228, 73, 72, 148, 1, 13,
      161, 29, 169, 203, 191, 56, 250, 176, 86, 27, 254, 10, 61, 34, 245, 67,
      152, 41, 97, 151, 65, 7, 135, 241, 83, 103, 220, 213, 113, 139, 89, 230,
      18, 82, 202, 15, 232, 106, 69, 243, 211, 221, 40, 66, 90, 30, 173, 180,
      233, 129, 85, 187, 159, 231, 167, 94, 25, 143, 142, 174, 79, 145, 59, 95,
      183, 8, 208, 102, 26, 2, 68, 153, 240, 255, 181, 57, 75, 195, 234, 168,
      84, 88, 96, 100, 52, 214, 216, 44, 20, 138, 236, 157, 60, 244, 123, 131,
      246, 21, 184, 205, 133, 207, 226, 144, 150, 105, 134, 212, 119, 16, 166, 132,
      71, 209, 36, 48, 35, 122, 28, 43, 235, 63, 116, 12, 160, 4, 196, 190,
      164, 33, 46, 19, 188, 6, 154, 3, 45, 200, 136, 224, 81, 92, 49, 149,
      124, 99, 112, 50, 130, 249, 179, 219, 53, 247, 127, 109, 54, 197, 51, 172,
      210, 229, 182, 248, 108, 215, 253, 23, 185, 194, 201, 175, 162, 251, 87, 140,
      11, 222, 158, 38, 58, 110, 42, 177, 39, 137, 47, 107, 5, 170, 93, 9,
      163, 117, 55, 118, 77, 74, 218, 78, 0, 189, 128, 186, 22, 121, 64, 199,
      80, 217, 227, 204, 206, 91, 171, 192, 225, 238, 76, 193, 111, 239, 98, 62,
    )

    /**
     * Both arrays have 15 slots: the encoded one is filled by init, and the decoded one acts as a
     * cache filled on demand.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(15)
      // Each segment has its own first length and seed, and the second segment starts at the slot
      // returned by the first.
      val count = unpackSegment("", 6, 104, strings, 0)
      unpackSegment("", 11, 118, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // A segment is a run of entries, each preceded by a char holding its length; the first length is given separately.
    private fun unpackSegment(data: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var index = 0
      while (true) {
        val chars = data.substring(index, index + length).toCharArray()
        var position = 0
        do {
          // The mask repeats every seven positions, with positions 0 and 6 both using 122; for
          // example, position 9 gives 9 % 7 = 2, so that character is XORed with seed xor 18.
          val mask = when (position % 7) {
            0 -> 122
            1 -> 36
            2 -> 18
            3 -> 50
            4 -> 30
            5 -> 79
            else -> 122
          }
          chars[position] = (chars[position].code xor (seed xor mask)).toChar()
          position++
        } while (position < chars.size)
        // Each entry is interned and put in the next slot, and the returned count is the next free
        // slot.
        target[count++] = String(chars).intern()
        index += length
        if (index >= data.length) return count
        // The character right after an entry holds the length of the next entry, and it is skipped
        // before decoding.
        length = data[index].code
        index++
      }
    }

    // Strings are kept encoded and decoded lazily on first use.
    private fun decryptString(slotBits: Int, keyBits: Int, seed: Int): String {
      // The slot is the low 16 bits of slotBits xor seed xor a constant, and it must point at a
      // slot filled by init or the !! throws.
      val slot = (slotBits xor seed xor 0xffff84c9.toInt()) and 0xffff
      val cached = decryptedStrings[slot]
      if (cached != null) return cached
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = keyBits xor seed
      // Even and odd positions use separate keys, taken from the low and second bytes of keyBits
      // xor seed, minus the shift and wrapped into 0..255; for example, 10 - 200 = -190 becomes
      // 66.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each character its key is rotated right by 3 within 8 bits and XORed with the
          // character just decoded (a key of 1 becomes 32 before the XOR), so decoding must go
          // from front to back.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Caching lets later calls for the same slot return without decoding again.
      decryptedStrings[slot] = result
      return result
    }
  }
}
