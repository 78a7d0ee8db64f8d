// Stand-in for the host's icon of stacked layers: each layer is painted in turn at the icon's corner; the icon is
// as large as its largest layer.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] myIcons;

  public LayeredIcon(int layerCount) {
    myIcons = new Icon[layerCount];
  }

  /** Sets a layer; the constraint (where the layer sits) is not applied here. */
  public void setIcon(Icon icon, int layer, int constraint) {
    myIcons[layer] = icon;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (Icon icon : myIcons) {
      if (icon != null) icon.paintIcon(c, g, x, y);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon icon : myIcons) {
      if (icon != null) width = Math.max(width, icon.getIconWidth());
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon icon : myIcons) {
      if (icon != null) height = Math.max(height, icon.getIconHeight());
    }
    return height;
  }
}
