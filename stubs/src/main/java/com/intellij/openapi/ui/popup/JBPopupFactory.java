// Stand-in for the host IDE's popup factory.
package com.intellij.openapi.ui.popup;

public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    return INSTANCE;
  }

  public ListPopup createListPopup(ListPopupStep<?> step) {
    return new ListPopup(step);
  }

  /** Where a popup for the data context goes: next to its component. */
  public com.intellij.ui.awt.RelativePoint guessBestPopupLocation(com.intellij.openapi.actionSystem.DataContext dataContext) {
    // Always the component's top-left corner here.
    return new com.intellij.ui.awt.RelativePoint(dataContext.getData(com.intellij.openapi.actionSystem.PlatformCoreDataKeys.CONTEXT_COMPONENT), new java.awt.Point());
  }
}
