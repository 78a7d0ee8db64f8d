// Stand-in for the host's list-cell panel with a rounded selection: a panel around the cell that holds its
// selection colour, arc and insets.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  private Color mySelectionColor;
  private int mySelectionArc;
  private Insets mySelectionInsets;

  private SelectablePanel() {
    super(new BorderLayout());
  }

  public static SelectablePanel wrap(JComponent component) {
    SelectablePanel panel = new SelectablePanel();
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  /**
   * Only stored; nothing paints the selection here, unlike the host's panel.
   */
  public void setSelectionColor(Color color) {
    mySelectionColor = color;
  }

  public void setSelectionArc(int arc) {
    mySelectionArc = arc;
  }

  public void setSelectionInsets(Insets insets) {
    mySelectionInsets = insets;
  }
}
