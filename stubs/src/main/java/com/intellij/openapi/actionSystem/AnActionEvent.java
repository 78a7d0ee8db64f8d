// Stand-in for the host IDE's event of an action being updated or performed.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final Presentation myPresentation;
  private final Project myProject;

  public AnActionEvent(Presentation presentation) {
    this(presentation, null);
  }

  public AnActionEvent(Presentation presentation, Project project) {
    myPresentation = presentation;
    myProject = project;
  }

  public Presentation getPresentation() {
    return myPresentation;
  }

  public Project getProject() {
    return myProject;
  }
}
