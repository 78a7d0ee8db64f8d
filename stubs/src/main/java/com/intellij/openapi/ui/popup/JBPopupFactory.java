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
}
