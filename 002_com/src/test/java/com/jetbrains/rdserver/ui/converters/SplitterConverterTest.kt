package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeSplitter
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import javax.swing.JLabel

class SplitterConverterTest {
  @Test
  fun `a splitter is made only when both sides exist`() {
    val left = BeLabel("left")
    val right = BeLabel("right")
    // The sides and proportion pass through as given.
    val splitter = createSplitter(left, right, true, 0.3f) as BeSplitter
    assertEquals(listOf(left, right), listOf(splitter.first, splitter.second))
    assertEquals(0.3f, splitter.proportion)
    // With one side missing no splitter is made; the other side is returned itself.
    assertSame(right, createSplitter(null, right, false, 0.5f))
    // With both sides missing the result is null.
    assertNull(createSplitter(null, null, false, 0.5f))
  }

  @Test
  fun `a hidden component has no model`() {
    val options = TrackOptions(null, trackChanges = false)
    val label = JLabel("Name:")
    assertEquals("Name:", (label.toBeModelIfVisible(options, Lifetime.Eternal) as BeLabel).text.value)
    // Visibility is checked at conversion time, so the same label now gives null.
    label.isVisible = false
    assertNull(label.toBeModelIfVisible(options, Lifetime.Eternal))
  }
}
