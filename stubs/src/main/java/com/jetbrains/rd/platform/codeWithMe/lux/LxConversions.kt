// Stand-in for the host's conversions between LUX model values and AWT ones.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

fun LxSize.fromLx(): Dimension = Dimension(width, height)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

/** The model keeps a local component's bounds as an AWT rectangle: a copy of it. */
fun Rectangle?.fromLx(): Rectangle? = this?.let(::Rectangle)

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Point.toLx(): LxPoint = LxPoint(x, y)
