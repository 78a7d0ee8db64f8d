/*
 * Collects the trimmed, non-blank text of each text draw command applied to the holder panel's
 * buffer and exposes those strings as a Swing list model. The renderer listener lives under its
 * own lifetime, a host repaint is forced, and the callback passed to forceHostToRepaint terminates
 * that lifetime, ending the capture.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class TextListModel(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {

  private val allText = mutableListOf<String>()

  init {
    val lux = object : LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        val enabled = LuxPropertyTableModel.isEnabled()
        val command = operation.command
        // Commands other than text and blank texts are skipped
        val textCommand = (if (enabled && command !is LxDrawTextCommand) null else command as? LxDrawTextCommand) ?: return
        val text = textCommand.text.trim()
        if (text.isEmpty()) return
        allText.add(text)
        // Example: after a fourth string is added, size is 4, so listeners are told about the
        // single index 3.
        fireIntervalAdded(this, allText.size - 1, allText.size - 1)
      }
    }

    val lifetimeDefinition = LifetimeDefinition()

    holder.panel.addRendererListener(lifetimeDefinition, lux)
    holder.panel.forceHostToRepaint {
      lifetimeDefinition.terminate()
    }
  }

  override fun getSize(): Int = allText.size

  override fun getElementAt(index: Int): String = allText[index]
}
