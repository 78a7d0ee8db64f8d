/*
 * Decides which Swing components in a Lux window are bound as backend-controlled controls, and
 * builds that binding. accept sorts each component: well-controlizable components, consoles,
 * editors that pass several window and nesting checks, and JCEF panels are accepted with their
 * subtree skipped, and everything else is declined. bind then converts an accepted component into
 * a backend model tied to the given lifetime, stops its editors painting locally for that
 * lifetime, and returns the model together with the component that hosts it. Log messages come
 * from strings that the companion object decodes on first use and caches.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Dialog
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

public class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Branches are tested in order, so a component that isWellBeControlizable is accepted before any
   * of the console or editor filters below are applied.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior =
    when {
      RemoteTransferUIManager.isWellBeControlizable(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is ConsoleViewImpl && shouldAcceptComponent(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is JBCefBrowser.MyPanel -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      else -> LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
    }

  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    return when {
      RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor) -> false
      editor.editorKind == EditorKind.DIFF -> false
      (adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true -> false // windows hosting backend settings
      isWindowOrItsAncestorModal(adapter.window) -> false
      // The walk starts from the editor's outer component rather than from component. Starting
      // from component would reach editor.scrollPane (the host chosen by getHostComponent), so
      // this rejects only a scroll pane that encloses the whole editor.
      isInsideScrollPane(component.editor.component) -> false
      else -> true
    }
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean =
    when {
      RemoteTransferUIManager.isBeControlizationForbiddenInLux(component) -> false
      else -> true
    }

  /**
   * Walks the parent chain towards the root and stops at the first JScrollPane it finds.
   */
  private fun isInsideScrollPane(component: Component): Boolean {
    return TreeTraverse.pathToRoot(component) { it.parent }.firstOrNull { it is JScrollPane } != null
  }

  override fun bind(
    lifetime: Lifetime,
    component: JComponent,
    adapter: LuxComponentAdapter,
  ): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session
    // Without a session no model can be built, so the error is logged and null is returned,
    // leaving the component unbound.
    if (session == null) {
      logger.error(decodeString(1405201470 - 4732, 1405201470 + 17249, 28895134766435L.toInt()) + adapter)
      return null
    }
    // The model is created under the same lifetime as the painting suppression below, so both end
    // together.
    val model = component.toBeModel(
      TrackOptions(session, context = BeConversionContext.LUX), lifetime
    )
    // Local painting of the component's editors is switched off until the lifetime ends.
    suppressPainting(component, lifetime)
    val hostComponent = getHostComponent(component)
    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(model), hostComponent)
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when {
      component is EditorComponentImpl -> {
        suppressEditorPainting(component.editor, lifetime)
      }
      // This branch must stay ahead of the ConsoleViewImpl branch. A LanguageConsoleImpl is also a
      // ConsoleViewImpl, and falling through would suppress only its output editor and not its
      // input editor.
      component is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      component is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }
      // A JCEF panel has no editor to suppress, so it gets an empty branch instead of reaching the
      // warning.
      component is JBCefBrowser.MyPanel -> {}
      else -> logger.warn(decodeString(-1927253280 - 11396, 1927253280 + 27343, 31642951322353L.toInt()) + component)
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // The first action runs only if the lifetime is still alive. Painting is turned back on when
    // the lifetime terminates.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  /**
   * For an editor, the host is its scroll pane rather than the inner content component; any other
   * component hosts itself.
   */
  private fun getHostComponent(component: JComponent) = when {
    component is EditorComponentImpl -> component.editor.scrollPane
    else -> component
  }

  /**
   * Recurses up the owner chain. It returns true at the first modal Dialog and false once a window
   * has no owner; for example, a non-modal dialog owned by a modal dialog gives true.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean =
    when {
      window is Dialog && window.isModal -> true
      else -> {
        val parentWindow = window.owner
        if (parentWindow == null)
          false
        else
          isWindowOrItsAncestorModal(parentWindow)
      }
    }

  companion object {
    // Seeds for decoding stored strings, indexed by the low byte of their first char.
    private val STRING_KEYS = intArrayOf(
      198, 50, 200, 124, 126, 15, 177, 27, 34, 179,
      128, 180, 220, 235, 55, 190, 102, 204, 18, 133,
      91, 182, 154, 207, 147, 229, 169, 192, 191, 253,
      240, 160, 46, 57, 71, 142, 42, 146, 70, 131,
      96, 58, 249, 228, 217, 80, 97, 123, 199, 64,
      59, 163, 138, 56, 4, 20, 214, 26, 92, 24,
      201, 221, 181, 87, 165, 73, 89, 158, 114, 86,
      0, 183, 248, 222, 37, 225, 168, 25, 69, 223,
      41, 233, 157, 132, 75, 189, 243, 119, 115, 155,
      74, 14, 32, 139, 134, 10, 31, 99, 215, 238,
      153, 164, 6, 127, 208, 22, 81, 78, 63, 236,
      250, 11, 19, 90, 178, 100, 21, 231, 244, 197,
      122, 117, 111, 12, 176, 83, 36, 129, 45, 203,
      44, 156, 206, 61, 28, 135, 194, 224, 245, 213,
      82, 116, 106, 173, 16, 241, 39, 5, 242, 205,
      49, 104, 148, 227, 247, 171, 33, 159, 210, 40,
      252, 162, 166, 68, 48, 125, 172, 30, 246, 112,
      184, 120, 23, 161, 17, 101, 209, 105, 254, 29,
      85, 79, 121, 219, 53, 186, 98, 88, 2, 130,
      188, 113, 170, 202, 76, 107, 9, 140, 103, 60,
      8, 185, 144, 84, 38, 47, 110, 65, 3, 62,
      216, 167, 230, 67, 149, 35, 108, 13, 150, 174,
      251, 109, 175, 7, 193, 43, 255, 187, 137, 93,
      51, 239, 54, 218, 151, 226, 152, 136, 211, 232,
      77, 66, 143, 95, 237, 118, 234, 1, 52, 195,
      94, 196, 145, 72, 212, 141
    )

    /**
     * Both arrays hold 15 slots and are filled when the class is initialised: one with the
     * unmasked stored strings, the other with a lazy cache of their decoded forms.
     */
    private val encodedStrings: Array<String?> = readEncodedStrings()
    private val decodedStrings = arrayOfNulls<String>(15)

    private val logger = logger<LuxBackendLocalBeControlBinder>()

    // Splits the stored data into length-prefixed chunks and unmasks each of them.
    private fun readEncodedStrings(): Array<String?> {
      val mask = intArrayOf(15, 50, 104, 17, 75, 87, 7)
      val result = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var length = data.length
      // The first chunk's length is given here. Each later chunk's length is read from the
      // character just before that chunk.
      var chunkLength = 14
      var position = -1
      var key = 115
      var lastPart = false
      while (true) {
        // Incrementing at the top of the loop skips the length character, so position points at
        // the chunk's first character.
        position++
        val chunk = data.substring(position, position + chunkLength).toCharArray()
        for (i in chunk.indices) {
          // Each character is XORed with the pass key combined with a seven-entry mask, chosen
          // cyclically by the character's offset in the chunk.
          chunk[i] = (chunk[i].code xor (key xor mask[i % 7])).toChar()
        }
        result[count++] = String(chunk).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // After the first data run is used up, one more pass runs with a different key and
        // starting chunk length; after that second run, the loop ends.
        if (lastPart) break
        data = ""
        length = data.length
        chunkLength = 2
        position = -1
        key = 48
        lastPart = true
      }
      return result
    }

    // Decodes a stored string on first use and caches the result.
    private fun decodeString(index: Int, salt: Int, key: Int): String {
      // The three arguments select a slot in the 0..65535 range. A slot already in the cache is
      // returned without decoding again.
      val slot = (index xor key xor 0xFFFFCCA6.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The seed comes from the table entry at the low byte of the stored first character.
      val seed = STRING_KEYS[chars[0].code and 0xff]
      val mixed = salt xor key
      // Each key subtracts the seed from one byte of salt xor key and wraps the result into
      // 0..255. For example, a byte of 10 with a seed of 20 gives -10, which becomes 246.
      var evenKey = ((mixed and 0xff) - seed).let { if (it < 0) it + 256 else it }
      var oddKey = (((mixed and 0xffff) ushr 8) - seed).let { if (it < 0) it + 256 else it }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then mixed with the just-decoded
          // character. The rotation alone turns 1 into 32. Each even character therefore depends
          // on the one decoded before it, and the odd chain works the same way.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and stored in the cache, so later calls for the same slot
      // return that same instance.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
