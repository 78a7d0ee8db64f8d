package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.FocusEvent
import javax.swing.JTable

class PortsTableTest {
  private val model = CodeWithMePortsTableModel()
  /**
   * Two rows, so a port can collide with the other row.
   */
  private val web = UiForwardedPort("8080", UiForwardedPort.Type.Forwarded)
  private val db = UiForwardedPort("5432", UiForwardedPort.Type.Exposed)

  init {
    model.addRow(web)
    model.addRow(db)
  }

  private fun editor(row: UiForwardedPort, text: String): PortCellEditor {
    val field = ExtendableTextField(text)
    val editor = PortCellEditor(field, model, row)
    // Starting the edit loads the row's current port into the field. The text is set again
    // afterwards so the edit checks the given text.
    editor.getTableCellEditorComponent(JTable(model), row.port, true, 0, 0)
    field.text = text
    return editor
  }

  @Test
  fun `editing a port keeps valid values and the type column shows the kind`() {
    // 8081 is used by no other row.
    assertTrue(editor(web, "8081").stopCellEditing())
    assertEquals("Exposed", PortTypeColumn("Type").valueOf(db))
  }

  @Test
  fun `a port that is not a number, out of range or already used stops the edit`() {
    assertFalse(editor(web, "http").stopCellEditing())
    assertFalse(editor(web, "70000").stopCellEditing())
    // 5432 belongs to the db row.
    assertFalse(editor(web, "5432").stopCellEditing())
    // The row's own value passes because the row is left out of the duplicate check.
    assertTrue(editor(web, "8080").stopCellEditing())
    assertNull(model.checkPort(web, "9000", ExtendableTextField()))
    // 0 is below the 1 to 65535 range.
    assertNotNull(model.checkPort(web, "0", ExtendableTextField()))
  }

  @Test
  fun `leaving an invalid cell drops the row of the port it edits`() {
    val field = ExtendableTextField("5432")
    // "5432" clashes with the db row, so leaving the field drops the web row.
    PortFocusListener(model, web, field).focusLost(FocusEvent(field, FocusEvent.FOCUS_LOST))
    assertEquals(listOf(db), model.items)
    // "6000" is valid, so the db row stays.
    PortFocusListener(model, db, ExtendableTextField("6000")).focusLost(FocusEvent(field, FocusEvent.FOCUS_LOST))
    assertEquals(listOf(db), model.items)
  }
}
