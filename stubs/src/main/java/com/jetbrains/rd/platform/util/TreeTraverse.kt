// Stand-in for the host's tree walking helpers.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [node] and its ancestors up to the root, parents given by [parent]. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)

  /** Every node under [root] (not the root itself), depth first, children given by [children]. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    children(root).forEach {
      yield(it)
      yieldAll(descendantsDfs(it, children))
    }
  }
}
