// Stand-in for the host IDE's settings dialog content: the page selected in it.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;

import javax.swing.JPanel;

public class SettingsEditor extends JPanel {
  private Configurable mySelected;

  public void select(Configurable configurable) {
    mySelected = configurable;
  }
}
