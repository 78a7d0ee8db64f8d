// Stand-in for the host IDE's panel of a main component with a label above and buttons beside it.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class PanelWithButtons extends JPanel {
  protected abstract String getLabelText();

  protected abstract JButton[] createButtons();

  protected abstract JComponent createMainComponent();

  protected void initPanel() {
    setLayout(new BorderLayout());
    String label = getLabelText();
    if (label != null) add(new JLabel(label), BorderLayout.NORTH);
    add(createMainComponent(), BorderLayout.CENTER);
    JButton[] buttons = createButtons();
    if (buttons.length > 0) {
      JPanel buttonPanel = new JPanel(new GridLayout(buttons.length, 1));
      for (JButton b : buttons) buttonPanel.add(b);
      add(buttonPanel, BorderLayout.EAST);
    }
  }
}
