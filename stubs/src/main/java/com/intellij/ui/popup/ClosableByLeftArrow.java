// Stand-in for the host IDE's marker of popup steps that the left arrow key closes.
package com.intellij.ui.popup;

public interface ClosableByLeftArrow {
}
