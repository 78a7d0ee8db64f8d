package com.jetbrains.clones.languagescope.xml

import com.jetbrains.clones.languagescope.DuplicateScope
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import javax.swing.JCheckBox

class XMLDuplicateConfigurableTest {
  /**
   * The test edits the registered XML scope's own configuration, so the page and config share one
   * object. resetSettings undoes every change.
   */
  private val scope = DuplicateScope.EP_NAME.extensionList.first { (it as BaseXMLDuplicateScope).languageName == "XML" } as BaseXMLDuplicateScope
  private val config = scope.indexConfiguration

  /**
   * The scope is a shared extension, so each test must leave all three flags false or later tests
   * inherit its ticks.
   */
  @AfterEach
  fun resetSettings() {
    config.anonymizeNames = false
    config.anonymizeAttributes = false
    config.anonymizeText = false
  }

  @Test
  fun `the scope's settings page shows the three anonymizing options, applies ticks and resets to the stored values`() {
    val page = scope.createIndexConfigurable()
    assertEquals("XML", page.displayName)
    config.anonymizeAttributes = true
    // The boxes come in the page's layout order (names, attribute values, text), and the asserts
    // below index them that way.
    val boxes = page.createComponent().components.filterIsInstance<JCheckBox>()
    assertEquals(listOf("Anonymize tag and attribute names" to false, "Anonymize attribute values" to true, "Anonymize text" to false),
                 boxes.map { it.text to it.isSelected })
    assertFalse(page.isModified)
    boxes[0].isSelected = true
    boxes[1].isSelected = false
    assertTrue(page.isModified)
    page.apply()
    assertEquals(listOf(true, false, false), listOf(config.anonymizeNames, config.anonymizeAttributes, config.anonymizeText))
    assertFalse(page.isModified)
    // Changing the stored value after apply makes the page modified again. reset then copies the
    // stored values into the boxes.
    config.anonymizeText = true
    assertTrue(page.isModified)
    page.reset()
    assertEquals(listOf(true, false, true), boxes.map { it.isSelected })
  }

  @Test
  fun `before its component is made the page is unmodified and apply and reset change nothing`() {
    val page = scope.createIndexConfigurable()
    assertFalse(page.isModified)
    page.apply()
    page.reset()
    assertEquals(listOf(false, false, false), listOf(config.anonymizeNames, config.anonymizeAttributes, config.anonymizeText))
  }

  @Test
  fun `index settings start at their defaults and are stored per language, inspection options bind the minimum size`() {
    // A second configuration for "XML" shares the stored state with the scope's, so its writes
    // show in config. They are set back below.
    val other = XmlIndexConfiguration("XML")
    assertEquals(5, other.windowSize)
    assertFalse(other.isEnabled())
    other.setEnabled(true)
    other.windowSize = 7
    assertTrue(config.isEnabled())
    assertEquals(7, config.windowSize)
    assertFalse(XmlIndexConfiguration("HTML").isEnabled())
    other.setEnabled(false)
    other.windowSize = 5

    val number = scope.createOptions().components.single()
    assertEquals(listOf("minSize", "Minimal duplicate size (tags):", 15, 10000), listOf(number.bindId, number.label, number.minValue, number.maxValue))
    val state = scope.createDefaultConfiguration()
    val controller = scope.createOptionController(state)
    assertEquals(10, controller.getOption("minSize"))
    controller.setOption("minSize", 40)
    assertEquals(40, state.minSize)
  }
}
