package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

/** The project view of a client's project window: the backend asks it to focus the window. */
class ProjectViewModel {
  /**
   * Each fire is one request. A Signal keeps no value, so a late subscriber misses earlier fires.
   */
  val focusProjectWindow: Signal<Boolean> = Signal()
}
