// Stand-in for the host IDE's settings page.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable {
  String getDisplayName();

  default String getHelpTopic() {
    return null;
  }

  JComponent createComponent();

  boolean isModified();

  void apply();

  default void reset() {
  }

  /** Marks a page that is not put into a scroll pane. */
  interface NoScroll {
  }
}
