// Stand-in for the host IDE's lightweight window: a popup or a balloon.
package com.intellij.openapi.ui.popup;

public interface LightweightWindow {
}
