// Stand-in for the host IDE's border with a name that says what it is for.
package com.intellij.ui.border;

import javax.swing.border.Border;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public class NamedBorder implements Border {
  private final String myName;
  private final Border myBorder;

  public NamedBorder(String name, Border border) {
    myName = name;
    myBorder = border;
  }

  public String getName() {
    return myName;
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    myBorder.paintBorder(c, g, x, y, width, height);
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return myBorder.getBorderInsets(c);
  }

  @Override
  public boolean isBorderOpaque() {
    return myBorder.isBorderOpaque();
  }
}
