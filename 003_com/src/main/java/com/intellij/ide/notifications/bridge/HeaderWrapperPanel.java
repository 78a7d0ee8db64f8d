package com.intellij.ide.notifications.bridge;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** The panel of a group header row in the paid plug-in list. */
final class HeaderWrapperPanel extends JPanel {
  HeaderWrapperPanel(PluginListRenderer renderer, LayoutManager layout) {
    super(layout);
  }
}
