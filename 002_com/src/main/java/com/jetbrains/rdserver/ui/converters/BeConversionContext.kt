package com.jetbrains.rdserver.ui.converters

/** Where a Swing component converted to a remote UI model is shown on the client. */
enum class BeConversionContext {
  /**
   * This is what TrackOptions uses when no context is given.
   */
  DEFAULT,
  POPUP,
  LUX,
  SCROLL_PANE,
  TREE_GRID
}
