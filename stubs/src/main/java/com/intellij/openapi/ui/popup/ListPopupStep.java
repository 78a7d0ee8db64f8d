// Stand-in for the host IDE's popup step that offers a list of values.
package com.intellij.openapi.ui.popup;

import java.util.List;

public interface ListPopupStep<T> extends PopupStep<T> {
  List<T> getValues();

  int getDefaultOptionIndex();
}
