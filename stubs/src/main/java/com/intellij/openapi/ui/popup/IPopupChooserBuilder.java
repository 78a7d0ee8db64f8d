// Stand-in for the host IDE's builder of a popup that chooses among items.
package com.intellij.openapi.ui.popup;

public interface IPopupChooserBuilder<T> {
}
