// Stand-in for the host IDE's look-and-feel entry made from a UI theme; its editor scheme is the theme's own (none here).
package com.intellij.ide.ui.laf;

import com.intellij.ide.ui.UITheme;

public class UIThemeLookAndFeelInfoImpl {
  private final UITheme myTheme;

  public UIThemeLookAndFeelInfoImpl(UITheme theme) {
    myTheme = theme;
  }

  public String getName() {
    return myTheme.getName();
  }

  public String getEditorSchemeId() {
    return null;
  }
}
