// Stand-in for the host IDE's tree helpers.
package com.intellij.util.ui.tree;

import com.intellij.ui.tree.AsyncTreeModel;
import com.intellij.ui.tree.TreeVisitor;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  private TreeUtil() {
  }

  /** Installs the tree's keyboard actions (Swing's own ones serve here). */
  public static void installActions(JTree tree) {
  }

  /** The user object of the path's last node, if it is of [type]. */
  public static <T> T getLastUserObject(Class<T> type, TreePath path) {
    if (path == null) return null;
    Object node = path.getLastPathComponent();
    Object value = node instanceof DefaultMutableTreeNode treeNode ? treeNode.getUserObject() : node;
    return type.isInstance(value) ? type.cast(value) : null;
  }

  /** Finds the path [visitor] stops at and expands its parent so that it shows. */
  public static Promise<TreePath> promiseMakeVisible(JTree tree, TreeVisitor visitor) {
    TreeModel model = tree.getModel();
    Promise<TreePath> found = model instanceof AsyncTreeModel async
                              ? async.accept(visitor, true)
                              : new AsyncTreeModel(model, false, null).accept(visitor, true);
    return found.onSuccess(path -> {
      if (path != null && path.getParentPath() != null) tree.expandPath(path.getParentPath());
    });
  }

  public static void selectPath(JTree tree, TreePath path) {
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }
}
