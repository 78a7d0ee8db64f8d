// Stand-in for the host IDE's list popup step over given values.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.ListPopupStep;
import com.intellij.openapi.ui.popup.PopupStep;

import java.util.ArrayList;
import java.util.List;

public class BaseListPopupStep<T> implements ListPopupStep<T> {
  private final List<T> myValues;

  /**
   * The title is dropped in this stub, unlike the IDE, which keeps it for getTitle.
   */
  public BaseListPopupStep(String title, List<? extends T> values) {
    myValues = new ArrayList<>(values);
  }

  @Override
  public List<T> getValues() {
    return myValues;
  }

  @Override
  public int getDefaultOptionIndex() {
    return 0;
  }

  @Override
  public PopupStep<?> onChosen(T selectedValue, boolean finalChoice) {
    return FINAL_CHOICE;
  }
}
