// Stand-in for the host IDE's popup caption that shows a title and an icon.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TitlePanel extends CaptionPanel {
  private final JLabel myLabel = new JLabel();

  /**
   * The inactive icon is ignored here; the platform shows it while the popup is not active.
   */
  public TitlePanel(Icon regular, Icon inactive) {
    myLabel.setIcon(regular);
    add(myLabel);
  }

  public void setText(String text) {
    myLabel.setText(text);
  }
}
