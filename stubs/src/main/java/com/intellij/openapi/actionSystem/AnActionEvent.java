// Stand-in for the host IDE's event of an action being updated or performed.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
  private final Presentation myPresentation;

  public AnActionEvent(Presentation presentation) {
    myPresentation = presentation;
  }

  public Presentation getPresentation() {
    return myPresentation;
  }
}
