// Stand-in for the host's action toolbar: its component, the toolbar holding a component, refreshing its actions (nothing here).
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = com.intellij.util.ui.JBUI.size(22, 22);

  JComponent getComponent();

  default void updateActionsAsync() {
  }

  /** The toolbar that holds [component]: the nearest such parent. */
  static ActionToolbar findToolbarBy(java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof ActionToolbar) return (ActionToolbar)c;
    }
    return null;
  }
}
