// Stand-in for the host IDE's theme-aware colour: made of a light and a dark value; the light theme is in use here.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor MAGENTA = new JBColor(0xFF00FF, 0xFF00FF);

  public JBColor(int rgb, int darkRgb) {
    super(rgb);
  }
}
