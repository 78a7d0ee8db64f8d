// Stand-in for the host IDE's painter of toolbar button backgrounds: paints nothing here.
package com.intellij.openapi.actionSystem.ex;

import java.awt.Graphics;

import javax.swing.JComponent;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  public void paintBackground(Graphics g, JComponent component) {
  }

  public void updateUI() {
  }
}
