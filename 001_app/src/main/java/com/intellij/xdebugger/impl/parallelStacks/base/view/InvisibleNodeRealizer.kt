package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.EditorState
import java.awt.Graphics2D

class InvisibleNodeRealizer : EditorState() {
  override fun paintSloppy(gfx: Graphics2D?) {
  }

  override fun paintNode(gfx: Graphics2D?) {
  }

  /**
   * This returns the given realizer itself, so the "copy" shares its state.
   */
  override fun createCopy(realizer: EditorState): EditorState {
    return realizer
  }
}
