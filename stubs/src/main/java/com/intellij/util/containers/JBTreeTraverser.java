// Stand-in for the host's tree traverser: walks a tree given its root and a children function.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class JBTreeTraverser<T> {
  private final T root;
  private final Function<T, ? extends Iterable<? extends T>> children;

  public JBTreeTraverser(T root, Function<T, ? extends Iterable<? extends T>> children) {
    this.root = root;
    this.children = children;
  }

  /** The root and all its descendants, each node before its children. */
  public JBIterable<T> preOrderDfsTraversal() {
    // Collects eagerly here; the host's traversal is lazy.
    List<T> nodes = new ArrayList<>();
    walk(root, nodes);
    return JBIterable.from(nodes);
  }

  private void walk(T node, List<T> nodes) {
    nodes.add(node);
    for (T child : children.apply(node)) walk(child, nodes);
  }
}
