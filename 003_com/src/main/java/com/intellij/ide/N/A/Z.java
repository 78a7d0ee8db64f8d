package com.intellij.ide.N.A;

import com.intellij.ide.N.A.N.G;

import javax.swing.JPanel;

/** The left part of a licence agreement dialog's button row, shown for its owner. */
public class Z extends JPanel {
  /**
   * Made for the owner of the dialog whose button row this panel begins.
   */
  public Z(G owner, long key) {
  }
}
