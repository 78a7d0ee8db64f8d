// Stand-in for the host IDE's text attributes of rendered text: a style and a colour.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Font;

public final class SimpleTextAttributes {
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(Font.PLAIN, null);
  public static final SimpleTextAttributes GRAY_ATTRIBUTES = new SimpleTextAttributes(Font.PLAIN, Color.GRAY);

  private final int myStyle;

  public SimpleTextAttributes(int style, Color fgColor) {
    // The colour is dropped here, unlike the platform, which keeps it as the text's foreground
    // colour.
    myStyle = style;
  }

  public int getStyle() {
    return myStyle;
  }
}
