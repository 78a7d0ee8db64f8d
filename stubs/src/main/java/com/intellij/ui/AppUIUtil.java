// Stand-in for the host's application UI helpers: the product icon is an empty icon of the size asked for.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.RenderingHints;

import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return size;
      }

      @Override
      public int getIconHeight() {
        return size;
      }
    };
  }

  /** The fractional-metrics rendering hint of the UI's text: off by default. */
  public static Object getAdjustedFractionalMetricsValue() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
