// Stand-in for the host IDE's factory of tool-window contents.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class ContentFactory {
  private static final ContentFactory INSTANCE = new ContentFactory();

  public static ContentFactory getInstance() {
    return INSTANCE;
  }

  public Content createContent(JComponent component, String displayName, boolean isLockable) {
    return new Content() {
      @Override
      public JComponent getComponent() {
        return component;
      }

      @Override
      public String getDisplayName() {
        return displayName;
      }

      @Override
      public String toString() {
        return displayName;
      }
    };
  }
}
