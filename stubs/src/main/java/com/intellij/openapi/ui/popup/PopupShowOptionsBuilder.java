// Stand-in for the host IDE's builder of where a popup is shown: next to its owner, or at a point of the screen.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public class PopupShowOptionsBuilder {
  private Component myOwner;
  private PopupAnchor myOwnerAnchor;
  private PopupAnchor myPopupAnchor = PopupAnchor.TOP_LEFT;
  private int myScreenX;
  private int myScreenY;

  public PopupShowOptions build() {
    return new PopupShowOptions(myOwner, myScreenX, myScreenY, myPopupAnchor, myOwnerAnchor);
  }
}
