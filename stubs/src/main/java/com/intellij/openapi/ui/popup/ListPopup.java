// Stand-in for the host IDE's list popup: not shown; showing it chooses the step's default value.
package com.intellij.openapi.ui.popup;

import java.awt.Component;
import java.awt.Point;

public class ListPopup {
  private final ListPopupStep<?> myStep;

  ListPopup(ListPopupStep<?> step) {
    myStep = step;
  }

  @SuppressWarnings("unchecked")
  public void showInScreenCoordinates(Component owner, Point point) {
    ListPopupStep<Object> step = (ListPopupStep<Object>)myStep;
    // An empty list chooses nothing.
    if (!step.getValues().isEmpty()) step.onChosen(step.getValues().get(step.getDefaultOptionIndex()), true);
  }
}
