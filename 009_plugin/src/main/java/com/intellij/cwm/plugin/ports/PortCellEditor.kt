/*
 * Table cell editor that validates a typed port with the model's checkPort, keeping editing open
 * while that check returns non-null.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField

import javax.swing.DefaultCellEditor

class PortCellEditor(
  private val cellEditor: ExtendableTextField,
  private val model: CodeWithMePortsTableModel,
  private val port: UiForwardedPort)
  : DefaultCellEditor(cellEditor) {

  override fun stopCellEditing(): Boolean {
    val port = cellEditor.text?.toIntOrNull()
    // Keeping the row's own port, for example 8080 over 8080, commits without validation.
    if (port != null && port == this.port.port.toIntOrNull()) {
      return super.stopCellEditing()
    }
    if (model.checkPort(this.port, cellEditor.text, cellEditor) != null) {
      return false
    }
    return super.stopCellEditing()
  }
}
