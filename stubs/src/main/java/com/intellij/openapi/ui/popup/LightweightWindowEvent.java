// Stand-in for the host IDE's event of a popup or balloon: which one, and whether it closed with OK.
package com.intellij.openapi.ui.popup;

public class LightweightWindowEvent {
  private final LightweightWindow myWindow;
  private final boolean myOk;

  public LightweightWindowEvent(LightweightWindow window) {
    this(window, false);
  }

  public LightweightWindowEvent(LightweightWindow window, boolean isOk) {
    myWindow = window;
    myOk = isOk;
  }
}
