package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

/**
 * Draws a host panel on the client: applies the host's draw operations to a buffer of the panel's size and paints
 * the buffer; listeners hear of each operation applied.
 */
class LuxRenderer(lifetime: Lifetime, private val panel: JComponent, graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  private var buffer: BufferedImage? = null
  private var textLine = 0

  /**
   * Four bytes per ARGB pixel, so a 200 by 100 buffer is 80,000 bytes. The value is 0 until a
   * buffer exists.
   */
  val bitmapSizeInBytes: Long
    get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0L

  init {
    graphics.drawOperations.advise(lifetime) { operation ->
      val command = operation.command
      if (command is LxDrawTextCommand) {
        // The first text command creates the buffer at the panel's size at that moment.
        val image = buffer ?: createBuffer()
        val g = image.createGraphics()
        try {
          // Moves down one line height before drawing, because drawString places the baseline at
          // y. Each text lands below the previous one.
          textLine += g.fontMetrics.height
          g.drawString(command.text, 0, textLine)
        }
        finally {
          g.dispose()
        }
      }
      // Listeners and the repaint run for every operation, text or not.
      listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
      panel.repaint()
    }
  }

  /** Makes a new buffer of the panel's present size. */
  fun updateRenderer() {
    createBuffer()
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }

  private fun createBuffer(): BufferedImage {
    // maxOf(1, ...) is needed because BufferedImage rejects a zero width or height, which a panel
    // has before layout.
    val image = BufferedImage(maxOf(1, panel.width), maxOf(1, panel.height), BufferedImage.TYPE_INT_ARGB)
    buffer = image
    // A new buffer is blank, so text starts again from the top.
    textLine = 0
    return image
  }
}
