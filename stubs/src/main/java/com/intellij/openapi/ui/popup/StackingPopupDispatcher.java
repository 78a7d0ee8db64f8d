// Stand-in for the host IDE's dispatcher of events to the stack of open popups (no popup is open here).
package com.intellij.openapi.ui.popup;

public class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();

  public static StackingPopupDispatcher getInstance() {
    return INSTANCE;
  }

  /**
   * Does nothing in this stub; the IDE's dispatcher removes the popup from its stack.
   */
  public void onPopupHidden(JBPopup popup) {
  }
}
