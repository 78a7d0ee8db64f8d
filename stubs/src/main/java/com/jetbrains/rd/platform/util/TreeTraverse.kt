// Stand-in for the host's tree walking helpers.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** Every node under [root] (not the root itself), depth first, children given by [children]. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    children(root).forEach {
      yield(it)
      yieldAll(descendantsDfs(it, children))
    }
  }
}
