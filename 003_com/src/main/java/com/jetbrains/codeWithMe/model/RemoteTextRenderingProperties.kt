package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.LxTextAntiAliasing

/** How the client renders text, and the font metrics it measured, as the host draws for it. */
class RemoteTextRenderingProperties(
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
  val editorAntiAliasing: LxTextAntiAliasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
