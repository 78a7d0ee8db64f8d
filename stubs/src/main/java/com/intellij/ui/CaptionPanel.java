// Stand-in for the host IDE's caption (title bar) of a popup.
package com.intellij.ui;

import javax.swing.JPanel;

public class CaptionPanel extends JPanel {
}
