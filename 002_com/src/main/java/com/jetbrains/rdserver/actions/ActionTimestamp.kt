package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/**
 * A data-context value of an action the client runs: the client sends [model], and the backend finds the value
 * again with [getData] under the data key named by [key].
 */
abstract class ActionTimestamp<M : ActionTimestampModel>(val key: ActionTimestampKey<*, M>, val model: M) {
  /**
   * Subclasses turn model back into the data value. The key's type parameters tie each timestamp
   * kind to its model type.
   */
  abstract fun getData(): Any?

  companion object {
    // Marker read by the client-operation listener; never set here
    private var currentMarker: Any? = null

    fun marker(): Any? = currentMarker

    // Read by RdBalloon's opaque check; a plain field at its default
    private var branchMarker: Any? = null

    fun getBranchMarker(): Any? = branchMarker
  }
}
