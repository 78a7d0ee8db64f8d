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

  default void disposeUIResources() {
  }

  /** Marks a page that is not put into a scroll pane. */
  interface NoScroll {
  }

  /** Marks a page that is shown without margins. */
  interface NoMargin {
  }

  /** A page that may be of the project or of the application level. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that tells whether it stands for a page of another class. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }

  /** A page with a component above it, shown when [isAvailable]. */
  interface TopComponentProvider {
    default boolean isAvailable() {
      return true;
    }

    java.awt.Component getCenterComponent(TopComponentController controller);
  }

  /** The settings dialog's side of a page's top component. */
  interface TopComponentController {
    void setLeftComponent(java.awt.Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }
}
