// Stand-in for the host IDE's rectangle helpers.
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

fun Rectangle.getCenter(): Point = Point(centerX.toInt(), centerY.toInt())
