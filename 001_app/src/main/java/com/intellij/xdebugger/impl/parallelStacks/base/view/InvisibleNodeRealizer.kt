package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.EditorState
import java.awt.Graphics2D

class InvisibleNodeRealizer : EditorState() {
  override fun paintSloppy(gfx: Graphics2D?) {
  }

  override fun paintNode(gfx: Graphics2D?) {
  }

  /**
   * A new invisible realizer with the box and state payload of the given one.
   */
  override fun createCopy(realizer: EditorState): EditorState {
    return InvisibleNodeRealizer().apply { setFrame(realizer.x, realizer.y, realizer.width, realizer.height); state = realizer.state }
  }
}
