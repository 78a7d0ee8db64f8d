// Stand-in for the host IDE's scaled sizes (no scaling here).
package com.intellij.util.ui;

import java.awt.Dimension;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int value) {
    return value;
  }

  public static Dimension size(int width, int height) {
    return new Dimension(width, height);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static JBInsets insetsTop(int top) {
    return new JBInsets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return new JBInsets(0, 0, bottom, 0);
  }

  public static JBInsets emptyInsets() {
    return new JBInsets(0, 0, 0, 0);
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static java.awt.Font label() {
      java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
      return font != null ? font : new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13);
    }

    public static java.awt.Font smallFont() {
      return label().deriveFont(label().getSize2D() - 2);
    }
  }

  public static final class Borders {
    private Borders() {
    }

    public static javax.swing.border.Border empty() {
      return javax.swing.BorderFactory.createEmptyBorder();
    }

    public static javax.swing.border.Border empty(int top, int left, int bottom, int right) {
      return javax.swing.BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static javax.swing.border.Border emptyTop(int offset) {
      return javax.swing.BorderFactory.createEmptyBorder(offset, 0, 0, 0);
    }

    public static javax.swing.border.Border empty(int offset) {
      return javax.swing.BorderFactory.createEmptyBorder(offset, offset, offset, offset);
    }

    public static javax.swing.border.Border empty(int topAndBottom, int leftAndRight) {
      return javax.swing.BorderFactory.createEmptyBorder(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
    }

    public static javax.swing.border.Border empty(java.awt.Insets insets) {
      return javax.swing.BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static javax.swing.border.Border emptyRight(int offset) {
      return javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, offset);
    }

    public static javax.swing.border.Border customLine(java.awt.Color color) {
      return javax.swing.BorderFactory.createLineBorder(color);
    }

    public static javax.swing.border.Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  /** The number of device pixels per user-space pixel: 1 here. */
  public static float pixScale() {
    return 1f;
  }

  /**
   * Fixed values in this stub; the host reads these from the current theme.
   */
  public static final class CurrentTheme {
    public static final class StatusBar {
      public static final class Widget {
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class Popup {
      public static final class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(8);
      }
    }

    public static final class MainToolbar {
      public static final class Dropdown {
        public static java.awt.Insets borderInsets() {
          return new java.awt.Insets(0, 0, 0, 0);
        }
      }

      public static final class Button {
        public static JBValue hoverArc() {
          return new JBValue(0f);
        }
      }
    }
  }
}
