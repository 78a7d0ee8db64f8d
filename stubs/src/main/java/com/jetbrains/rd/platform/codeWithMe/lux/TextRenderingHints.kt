// Stand-in for the host's conversions between AWT text rendering hints and the LUX model's values.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxTextAntiAliasing
import java.awt.RenderingHints

private val antiAliasingHints = mapOf(
  RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT to LxTextAntiAliasing.DEFAULT,
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF to LxTextAntiAliasing.OFF,
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON to LxTextAntiAliasing.ON,
  RenderingHints.VALUE_TEXT_ANTIALIAS_GASP to LxTextAntiAliasing.GASP,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB to LxTextAntiAliasing.LCD_HRGB,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR to LxTextAntiAliasing.LCD_HBGR,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB to LxTextAntiAliasing.LCD_VRGB,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR to LxTextAntiAliasing.LCD_VBGR,
)

/** The model's value of a text-antialiasing hint (DEFAULT for anything else). */
fun textAntiAliasingHintToLx(hint: Any?): LxTextAntiAliasing = antiAliasingHints[hint] ?: LxTextAntiAliasing.DEFAULT

fun toAwtHint(antiAliasing: LxTextAntiAliasing): Any = antiAliasingHints.entries.first { it.value == antiAliasing }.key

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun fractionalMetricsAwtHint(enabled: Boolean): Any =
  if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
