// Stand-in for the host IDE's theme-aware colour: made of a light and a dark value; the light theme is in use here.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor MAGENTA = new JBColor(0xFF00FF, 0xFF00FF);
  public static final Color PanelBackground = new JBColor(0xFFFFFF, 0xFFFFFF);

  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);

  /** The theme colour named [name]: there is no theme here, so [defaultColor]. */
  public static JBColor namedColor(String name, Color defaultColor) {
    return defaultColor instanceof JBColor color ? color : new JBColor(defaultColor, defaultColor);
  }

  public static Color foreground() {
    return Color.BLACK;
  }

  public static Color background() {
    return Color.WHITE;
  }

  public static Color border() {
    return Color.GRAY;
  }

  public JBColor(int rgb, int darkRgb) {
    super(rgb);
  }

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }
}
