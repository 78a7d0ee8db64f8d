// Stand-in for the host IDE's options of where a popup is shown.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public final class PopupShowOptions {
  private final Component myOwner;
  private final int myScreenX;
  private final int myScreenY;
  private final PopupAnchor myPopupAnchor;
  private final PopupAnchor myOwnerAnchor;

  PopupShowOptions(Component owner, int screenX, int screenY, PopupAnchor popupAnchor, PopupAnchor ownerAnchor) {
    myOwner = owner;
    myScreenX = screenX;
    myScreenY = screenY;
    myPopupAnchor = popupAnchor;
    myOwnerAnchor = ownerAnchor;
  }

  public Component getOwner() {
    return myOwner;
  }

  public int getScreenX() {
    return myScreenX;
  }

  public int getScreenY() {
    return myScreenY;
  }

  public PopupAnchor getPopupAnchor() {
    return myPopupAnchor;
  }

  public PopupAnchor getOwnerAnchor() {
    return myOwnerAnchor;
  }
}
