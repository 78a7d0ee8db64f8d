package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Font
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  @Test
  fun `a chooser over a list passes the selected item to its callback and its font to the list`() {
    val list = JList(arrayOf("main", "develop", "release"))
    val selected = ArrayList<String>()
    val font = Font(Font.MONOSPACED, Font.PLAIN, 13)
    val builder = BackendBePopupChooserBuilder(ClientAppSession(ClientId("guest-popup")), list)
    builder.setItemSelectedCallback { selected.add(it) }
    builder.setFont(font)
    // Selecting a value both selects it in the list and fires the callback once.
    builder.setSelectedValue("develop", true)
    assertEquals("develop", list.selectedValue)
    assertEquals(listOf("develop"), selected)
    // The builder's font is applied to the list.
    assertEquals(font, list.font)
  }
}
