// Stand-in for the host IDE's point of a component or popup that showing a popup lines up.
package com.intellij.openapi.ui.popup;

public enum PopupAnchor {
  TOP_LEFT, BOTTOM_LEFT, CENTER
}
