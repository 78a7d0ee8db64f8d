package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import java.awt.GraphicsConfiguration

/** The screen bounds and scale of this configuration, as the host's model holds them. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfiguration {
  val bounds = bounds
  // Only the horizontal scale is sent. The bounds are as AWT reports them.
  return LxGraphicsConfiguration(bounds.x, bounds.y, bounds.width, bounds.height, defaultTransform.scaleX)
}
