/*
 * When the port field loses focus, its text is rechecked with checkPort, and a non-null result
 * removes the row holding the edited port.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField

import java.awt.event.FocusEvent
import java.awt.event.FocusListener

class PortFocusListener(
  private val model: CodeWithMePortsTableModel,
  private val port: UiForwardedPort,
  private val cellEditor: ExtendableTextField,
) : FocusListener {
  override fun focusGained(e: FocusEvent) { }

  override fun focusLost(e: FocusEvent) {
    // Rows match by numeric value, so the first row whose port parses to the same number is taken.
    val detectedForwardedPort = model.items.find { it.port.toIntOrNull() == port.port.toIntOrNull() }
    if (model.checkPort(port, cellEditor.text, cellEditor) != null && detectedForwardedPort != null) {
      model.removeRow(model.indexOf(detectedForwardedPort))
    }
  }
}
