// Stand-in for the host's tree visitor: decides for each visited path whether to go on, skip or stop.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

public interface TreeVisitor {
  Action visit(TreePath path);

  enum Action { CONTINUE, INTERRUPT, SKIP_CHILDREN, SKIP_SIBLINGS }
}
