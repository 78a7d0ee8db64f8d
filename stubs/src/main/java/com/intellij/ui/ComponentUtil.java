// Stand-in for the host IDE's component helpers.
package com.intellij.ui;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Window;

public final class ComponentUtil {
  private ComponentUtil() {
  }

  /** The window that is or holds the component. */
  public static Window getWindow(Component component) {
    return component == null ? null : component instanceof Window window ? window : SwingUtilities.getWindowAncestor(component);
  }
}
