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

  /** The nearest ancestor of [component] (or the component itself) of [type]. */
  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }
}
