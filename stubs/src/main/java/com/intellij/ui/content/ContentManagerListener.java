// Stand-in for the host IDE's listener of a content manager.
package com.intellij.ui.content;

public interface ContentManagerListener {
  default void selectionChanged(ContentManagerEvent event) {
  }
}
