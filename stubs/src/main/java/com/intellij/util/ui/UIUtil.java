// Stand-in for the host IDE's UI-thread and component helpers.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

public final class UIUtil {
  private UIUtil() {
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (EventQueue.isDispatchThread()) runnable.run();
    else EventQueue.invokeLater(runnable);
  }

  /** The font with the fallback fonts it needs for the characters it lacks (none are known here: the font itself). */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) {
    return font;
  }

  public static void setCursor(Component component, java.awt.Cursor cursor) {
    component.setCursor(cursor);
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    com.intellij.openapi.application.ApplicationManager.getApplication().invokeAndWait(runnable);
  }

  /** Walks a component and all its children. */
  public static com.intellij.util.containers.JBTreeTraverser<Component> uiTraverser(Component root) {
    return new com.intellij.util.containers.JBTreeTraverser<>(root,
      c -> c instanceof Container container ? java.util.Arrays.asList(container.getComponents()) : java.util.List.of());
  }

  public static void layoutRecursively(Component component) {
    component.doLayout();
    if (component instanceof Container container) {
      for (Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  public static java.awt.Color toAlpha(java.awt.Color color, int alpha) {
    return new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
  }

  public static void setEnabled(Component component, boolean enabled, boolean recursively) {
    component.setEnabled(enabled);
    if (recursively && component instanceof Container container) {
      for (Component child : container.getComponents()) {
        setEnabled(child, enabled, true);
      }
    }
  }
}
