// Stand-in for the host IDE's step of a popup: what happens when a value is chosen.
package com.intellij.openapi.ui.popup;

public interface PopupStep<T> {
  PopupStep<?> FINAL_CHOICE = null;

  PopupStep<?> onChosen(T selectedValue, boolean finalChoice);
}
