// Stand-in for the host IDE's event of an action being updated or performed.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
  private final Presentation myPresentation;
  private final DataContext myDataContext;

  public AnActionEvent(Presentation presentation) {
    this(presentation, DataContext.EMPTY_CONTEXT);
  }

  public AnActionEvent(Presentation presentation, DataContext dataContext) {
    myPresentation = presentation;
    myDataContext = dataContext;
  }

  public DataContext getDataContext() {
    return myDataContext;
  }

  public com.intellij.openapi.project.Project getProject() {
    return myDataContext.getData(CommonDataKeys.PROJECT);
  }

  public Presentation getPresentation() {
    return myPresentation;
  }
}
