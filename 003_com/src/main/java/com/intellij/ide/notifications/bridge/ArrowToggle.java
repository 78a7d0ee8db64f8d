package com.intellij.ide.notifications.bridge;

import javax.swing.Icon;
import javax.swing.JLabel;

/** A label with an arrow icon that shows whether a details section is expanded. */
public class ArrowToggle extends JLabel {
  public ArrowToggle(String text, Icon icon) {
    super(text, icon, LEADING);
  }
}
