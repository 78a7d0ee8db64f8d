// Stand-in for the host IDE's event of an action being updated or performed.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
  private final Presentation myPresentation;
  private final DataContext myDataContext;
  private String myPlace;
  private java.awt.event.InputEvent myInputEvent;

  public AnActionEvent(Presentation presentation) {
    this(presentation, DataContext.EMPTY_CONTEXT);
  }

  public AnActionEvent(Presentation presentation, DataContext dataContext) {
    myPresentation = presentation;
    myDataContext = dataContext;
  }

  /**
   * The uiKind is ignored here; the platform's event keeps it.
   */
  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place,
                                         ActionUiKind uiKind, java.awt.event.InputEvent event) {
    AnActionEvent result = new AnActionEvent(presentation, dataContext);
    result.myPlace = place;
    result.myInputEvent = event;
    return result;
  }

  public java.awt.event.InputEvent getInputEvent() {
    return myInputEvent;
  }

  public ActionManager getActionManager() {
    return ActionManager.getInstance();
  }

  public <T> T getData(DataKey<T> key) {
    return myDataContext.getData(key);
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
