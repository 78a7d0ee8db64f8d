// Stand-in for the host IDE's task with progress: modal (the caller waits) or backgroundable.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  private final String myTitle;

  /**
   * canBeCancelled is dropped here; the host shows a cancel button by it.
   */
  protected Task(Project project, String title, boolean canBeCancelled) {
    myProject = project;
    myTitle = title;
  }

  public abstract void run(ProgressIndicator indicator);

  public String getTitle() {
    return myTitle;
  }

  public abstract boolean isModal();

  public abstract static class Modal extends Task {
    public Modal(Project project, String title, boolean canBeCancelled) {
      super(project, title, canBeCancelled);
    }

    @Override
    public final boolean isModal() {
      return true;
    }
  }

  public abstract static class Backgroundable extends Task {
    public Backgroundable(Project project, String title, boolean canBeCancelled, PerformInBackgroundOption option) {
      super(project, title, canBeCancelled);
    }

    @Override
    public final boolean isModal() {
      return false;
    }
  }
}
