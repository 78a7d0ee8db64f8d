/*
 * Builds the dialog that asks the user how to answer an SSH request from a local process, showing
 * that process's PID and executable and letting the user pick a ForwardingType, a key path and a
 * ProvideAccessType. The DSL panel binds these controls to the connection parameters and fields of
 * AuthDialogState, and the state is written only when applyChangesToState runs. The
 * commandLineVisible flag is shared by the "show/hide" link and the scroll pane holding the
 * requester's command line, so one click updates both. Every label and message is a bundle lookup
 * whose key comes from decryptString in the companion object.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.toNullableProperty
import com.intellij.ui.dsl.builder.toMutableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

/**
 * The caller owns the dialog's lifecycle and must call applyChangesToState to copy the user's
 * choices into authDialogState; until then the bound state is untouched.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {

  /**
   * Starts false, so the command-line area is hidden on open; the link flips it, and two
   * afterChange listeners react to each flip.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * Holds the DSL panel that owns all bindings and validators, not the outer wrapper that is shown
   * as the center panel.
   */
  private val dialogPanel: DialogPanel

  init {
    // createAuthRequestPanel returns the BorderLayout wrapper first and the DSL panel second, so
    // here "panel" is the wrapper and "dialogPanel" is the bound DSL panel.
    val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel

    setCenterPanel(panel)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(-1755813720 - 50006, 1755813720 + 29535, 90334291270460L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(-1755813720 - 50003, -1755813720 - 29711, 90334291270460L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(
      decryptString(-1755813720 - 50004, -1755813720 - 42559, 90334291270460L.toInt())))
  }

  /**
   * Calls apply on the DSL panel, which pushes the selected radio button, the key path text and
   * the combo item into their bound properties in one step.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
  ): Pair<JPanel, DialogPanel> {
    val panel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(
          decryptString(599120970 - 17020, 599120970 - 19922, 113795757615022L.toInt())))
      }
      // Nested panel with its own spacing so the PID and executable rows sit tighter than the
      // rest; both values are shown read-only.
      panel {
        customizeSpacingConfiguration(SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1()) {
          row {
            comment(PlatformFrontendSplitBundle.message(
              decryptString(-629922420 + 25600, -629922420 + 25149, 107601185781742L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(
              decryptString(-1852412310 + 19071, -1852412310 + 20593, 130380469798548L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The radio buttons in this group carry ForwardingType values, and the bind call at the end
      // of the group stores the chosen value into the connection parameters on apply.
      buttonsGroup("") {
        row {
          radioButton(
            PlatformFrontendSplitBundle.message(
              decryptString(-1603903590 - 28836, -1603903590 - 29131, 66926871433358L.toInt())),
            ForwardingType.LocalAgent
          ).gap(RightGap.SMALL)
          @Suppress("DialogTitleCapitalization")
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(
              decryptString(-1764202200 - 15049, 1764202200 + 7703, 53904370307110L.toInt()))
          }
        }
        row {
          val keyPathRadioButton = radioButton(
            PlatformFrontendSplitBundle.message(
              decryptString(-619043610 - 13277, 619043610 + 34374, 38495172808575L.toInt())),
            ForwardingType.SpecifiedKey
          ).gap(RightGap.SMALL)
          // Typing in the key path field selects the specified-key radio button, so entering a
          // path implies choosing that forwarding type.
          val keyTextField = textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(
              decryptString(-619043610 - 13272, -619043610 - 34929, 38495172808575L.toInt())))
            .align(AlignX.FILL)
            .onChanged {
              keyPathRadioButton.selected(true)
            }
            .validationOnApply { textField ->
              val forwardingDetails = keyPathRadioButton.component.isSelected
              if (!forwardingDetails) {
                return@validationOnApply null
              }
              // The autodetected key path is passed so that an empty field is still valid when a
              // detected key file exists.
              validateKeyPathInput(textField.text, authDialogState.connectionParams.autodetectedKeyPath)
            }.bindText(SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(authDialogState.connectionParams))

          // Starts a coroutine on the IO dispatcher in the dialog's scope, given the state and the
          // key field, so its work runs off the Swing event thread.
          coroutineScope.launch(
            Dispatchers.IO,
            block = SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(authDialogState, keyTextField)
          )
        }
      }.bind(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(authDialogState.connectionParams).toMutableProperty(), ForwardingType::class.java)
      // Combo box offering every ProvideAccessType entry, bound as a nullable property to the
      // dialog state and placed with a small gap above it.
      row(PlatformFrontendSplitBundle.message(
        decryptString(1810469910 + 18270, 1810469910 - 1732, 88426597180731L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(authDialogState).toNullableProperty())
      }.topGap(TopGap.SMALL)

      // Picks the link caption from the current flag; it is used for the initial text and again
      // after each toggle, so the two captions stay in sync with visibility.
      fun getLinkText() =
        when {
          commandLineVisible.get() -> PlatformFrontendSplitBundle.message(
            decryptString(-72219570 + 57832, -72219570 + 53154, 75939244595269L.toInt()))
          else -> PlatformFrontendSplitBundle.message(
            decryptString(-72219570 + 57833, -72219570 + 41926, 75939244595269L.toInt()))
        }

      row {
        // Each click inverts the flag; the afterChange listeners below do the actual UI updates.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }
    val dialogPanel = JPanel(BorderLayout())
    dialogPanel.add(panel, decryptString(393472140 - 56407, 393472140 - 31919, 70609655771742L.toInt()))
    // Shows the process tree when one is available and falls back to the full command line
    // otherwise.
    val requesterProcessCommandLineToDisplay = requesterProcess.processTree ?: requesterProcess.fullCommandLine

    val requestDetailsTextArea = JTextArea(requesterProcessCommandLineToDisplay).apply {
      // Word wrapping is enabled only for the plain command line; a process tree keeps its lines
      // intact and relies on horizontal scrolling instead (see the policy set below).
      wrapStyleWord = requesterProcess.processTree == null
      lineWrap = requesterProcess.processTree == null
      rows = 5
      isEditable = false
    }
    val scrollPane = ScrollPaneFactory.createScrollPane(
      requestDetailsTextArea,
      true
    ).apply {
      // Matches the flag's initial value, so the area starts hidden.
      isVisible = commandLineVisible.get()

      // Only acts once the window is showing: it toggles visibility, revalidates, and resets the
      // window height to its preferred height so the dialog grows when the area appears and
      // shrinks when it hides, keeping the current width.
      commandLineVisible.afterChange { isVisible ->
        val window = SwingUtilities.windowForComponent(this)
        if (window?.isShowing == true) {
          this.isVisible = isVisible
          this.revalidate()
          window.revalidate()
          window.setSize(window.width, window.preferredSize.height)
        }
      }
    }
    scrollPane.horizontalScrollBarPolicy = if (requesterProcess.processTree == null)
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    else
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
    scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    dialogPanel.add(scrollPane, decryptString(393472140 - 56401, -393472140 + 43041, 70609655771742L.toInt()))
    // Enforces a minimum width of 450 pixels; the -1 height sets no useful height limit.
    dialogPanel.minimumSize = Dimension(450, -1)
    // Wrapper first, DSL panel second, the order the init block destructures.
    return dialogPanel to panel
  }

  /**
   * Returns null when a usable key file exists, otherwise an error. Example: empty text with an
   * existing autodetected path gives null; empty text with no autodetected path gives an error;
   * non-empty text is checked on its own, and the autodetected path is ignored.
   */
  private fun validateKeyPathInput(
    textFieldContent: String,
    autoDetectedKeyPath: String?
  ): ValidationInfo? {

    val keyPathExists = if (textFieldContent.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      true
    }
    else {
      textFieldContent.isNotEmpty() && Files.exists(Path.of(textFieldContent))
    }

    return if (keyPathExists) {
      null
    }
    else {
      ValidationInfo(PlatformFrontendSplitBundle.message(
        decryptString(1862766840 + 38929, 1862766840 + 36366, 59976786122607L.toInt())))
    }
  }

  companion object {
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to encodedStrings, filled lazily by decryptString one slot at a time.
     */
    private val decodedStrings: Array<String?>

    private val decodeOffsets = intArrayOf(
      98, 138, 105, 16, 56, 63, 9, 234, 94, 157,
      25, 177, 97, 178, 95, 233, 104, 38, 210, 72,
      17, 122, 23, 66, 120, 176, 133, 111, 81, 119,
      127, 79, 184, 194, 174, 200, 139, 173, 24, 238,
      223, 204, 166, 100, 26, 43, 158, 172, 169, 211,
      235, 107, 116, 156, 15, 10, 134, 205, 193, 33,
      125, 216, 129, 99, 19, 245, 230, 142, 124, 164,
      229, 240, 253, 244, 57, 251, 179, 195, 96, 88,
      1, 151, 50, 47, 83, 228, 45, 29, 67, 250,
      136, 110, 48, 109, 160, 182, 215, 189, 135, 225,
      212, 144, 181, 167, 40, 197, 224, 74, 39, 198,
      70, 3, 126, 175, 152, 37, 201, 208, 183, 42,
      209, 68, 87, 18, 64, 170, 247, 246, 186, 14,
      82, 217, 130, 77, 131, 237, 143, 214, 171, 149,
      102, 78, 236, 190, 53, 147, 32, 6, 243, 191,
      89, 207, 165, 103, 106, 202, 248, 113, 114, 150,
      227, 148, 54, 196, 219, 199, 61, 52, 115, 8,
      73, 221, 49, 161, 62, 0, 192, 254, 132, 80,
      187, 180, 241, 154, 226, 213, 153, 65, 141, 145,
      30, 60, 34, 4, 41, 12, 162, 128, 5, 163,
      90, 84, 2, 21, 239, 155, 117, 101, 28, 203,
      168, 59, 71, 140, 85, 249, 31, 255, 11, 27,
      220, 108, 22, 232, 218, 55, 146, 58, 93, 51,
      242, 13, 91, 118, 188, 112, 20, 222, 75, 185,
      159, 36, 231, 86, 137, 92, 35, 121, 7, 44,
      76, 69, 123, 252, 46, 206
    )

    // Unpacks the two encoded blocks into the string table; each segment is prefixed by its length.
    init {
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var block = ""
      var blockLength = block.length
      var segmentLength = 14
      var position = -1
      var blockKey = 3
      var secondBlock = false
      while (true) {
        position++
        val chars = block.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 112
            1 -> 9
            2 -> 116
            3 -> 35
            4 -> 91
            5 -> 6
            else -> 38
          }
          chars[j] = (chars[j].code xor (blockKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < blockLength) {
          segmentLength = block[position].code
          continue
        }
        if (secondBlock) {
          break
        }
        block = ""
        blockLength = block.length
        segmentLength = 11
        position = -1
        blockKey = 66
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(35)
    }

    // Decodes one entry of the string table and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The table slot comes from index xor key xor a fixed constant, masked to 16 bits; callers
      // must pass values that land inside the 35-entry table.
      val slot = (index xor key xor 0x3e6d) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first character of the encoded entry picks an offset from decodeOffsets; the low and
        // high bytes of seed xor key, each reduced by that offset modulo 256, become the starting
        // keys for even and odd positions.
        val offset = decodeOffsets[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys; after each character, its key is
        // rotated right by 3 within a byte and mixed with the decoded character, so every
        // character depends on the earlier ones of the same parity.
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
        // The result is interned and cached, so later calls for the same slot return it without
        // decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
