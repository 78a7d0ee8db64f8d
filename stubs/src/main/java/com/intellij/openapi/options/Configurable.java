// Stand-in for the host IDE's settings page.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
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

  /** A page that shows a component above the settings dialog's pages. */
  interface TopComponentProvider {
    java.awt.Component getCenterComponent(TopComponentController controller);
  }

  /** What a page's top component may ask of the settings dialog. */
  interface TopComponentController {
  }
}
