// Stand-in for the host IDE's updater of a popup list's items in the background.
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
