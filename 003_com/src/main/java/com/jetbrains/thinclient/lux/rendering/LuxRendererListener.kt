package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation

/** Hears of each draw operation once the renderer has applied it to its buffer. */
interface LuxRendererListener {
  /**
   * Called after the buffer has changed and before the panel's repaint is requested.
   */
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}
