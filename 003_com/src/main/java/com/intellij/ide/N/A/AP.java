package com.intellij.ide.N.A;

import com.intellij.ide.N.A.N.Ah;

import javax.swing.JPanel;

/** The panel at the foot of a permissions card that shows its details. */
public class AP extends JPanel {
  /**
   * Made with the details of the card this panel sits at the foot of.
   */
  public AP(Ah details, long key) {
  }
}
