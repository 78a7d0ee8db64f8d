// Stand-in for the host IDE's splitter of two components.
package com.intellij.ui;

import javax.swing.JPanel;

public class JBSplitter extends JPanel {
}
