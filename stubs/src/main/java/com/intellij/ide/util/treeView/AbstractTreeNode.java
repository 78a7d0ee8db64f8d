// Stand-in for the host IDE's node of a tree view: the value it shows, in a project, which may navigate to its source.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

public abstract class AbstractTreeNode<T> implements Navigatable {
  private final Project myProject;
  private final T myValue;

  protected AbstractTreeNode(Project project, T value) {
    myProject = project;
    myValue = value;
  }

  public final T getValue() {
    return myValue;
  }

  public final Project getProject() {
    return myProject;
  }

  /**
   * Always false here; the host's node navigates through a navigatable value.
   */
  public boolean canNavigate() {
    return false;
  }

  public void navigate(boolean requestFocus) {
  }
}
