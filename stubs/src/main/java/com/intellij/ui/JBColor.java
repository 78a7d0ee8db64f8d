// Stand-in for the host IDE's theme-aware colour: made of a light and a dark value; the light theme is in use here.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor MAGENTA = new JBColor(0xFF00FF, 0xFF00FF);
  public static final Color PanelBackground = new JBColor(0xFFFFFF, 0xFFFFFF);

  /** The theme colour named [name]: there is no theme here, so [defaultColor]. */
  public static Color namedColor(String name, Color defaultColor) {
    return defaultColor;
  }

  public static Color foreground() {
    return Color.BLACK;
  }

  public JBColor(int rgb, int darkRgb) {
    super(rgb);
  }
}
