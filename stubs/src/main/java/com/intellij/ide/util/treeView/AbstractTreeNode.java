// Stand-in for the host IDE's node of a project-view tree: a value in a project, which may navigate to its source.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

public abstract class AbstractTreeNode<T> {
  private final Project myProject;
  private final T myValue;

  protected AbstractTreeNode(Project project, T value) {
    myProject = project;
    myValue = value;
  }

  public Project getProject() {
    return myProject;
  }

  public T getValue() {
    return myValue;
  }

  public boolean canNavigate() {
    return false;
  }

  public void navigate(boolean requestFocus) {
  }
}
