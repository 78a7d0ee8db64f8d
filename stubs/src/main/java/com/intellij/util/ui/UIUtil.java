// Stand-in for the host IDE's UI-thread and component helpers.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

public final class UIUtil {
  private UIUtil() {
  }

  public static java.awt.Color getListBackground() {
    java.awt.Color color = javax.swing.UIManager.getColor("List.background");
    return color != null ? color : java.awt.Color.WHITE;
  }

  /**
   * [focused] is ignored in this stub; the host gives an unfocused selection its inactive
   * background colour.
   */
  public static java.awt.Color getListBackground(boolean selected, boolean focused) {
    java.awt.Color color = selected ? javax.swing.UIManager.getColor("List.selectionBackground") : null;
    return color != null ? color : getListBackground();
  }

  /**
   * [focused] is ignored in this stub, unlike the host, which gives an unfocused selection its
   * inactive foreground.
   */
  public static java.awt.Color getListForeground(boolean selected, boolean focused) {
    java.awt.Color color = javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
    return color != null ? color : java.awt.Color.BLACK;
  }

  /** Whether the dark theme is in use: the light theme is in use here. */
  public static boolean isUnderDarcula() {
    return false;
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

  /** The index of the mnemonic character in a text with a mnemonic marker ('&' before it; "&&" is a plain '&'), or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    for (int i = 0; i + 1 < text.length(); i++) {
      if (text.charAt(i) != '&') continue;
      if (text.charAt(i + 1) != '&') return i;
      i++;
    }
    return -1;
  }

  /** The text without its mnemonic marker. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return (index < 0 ? text : text.substring(0, index) + text.substring(index + 1)).replace("&&", "&");
  }

  /** Marks a component that is shown elsewhere (to a client) as showing. */
  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("UIUtil.markAsShowing", value ? Boolean.TRUE : null);
  }

  /** Gives a component that has no parent the component it belongs to. */
  public static void setFosterParent(javax.swing.JComponent component, Component parent) {
    component.putClientProperty("UIUtil.fosterParent", parent);
  }
}
