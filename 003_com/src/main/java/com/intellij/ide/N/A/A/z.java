package com.intellij.ide.N.A.A;

import javax.swing.JPanel;

/** The panel that switches a card between its views; it is made and driven through the reflective table. */
public class z extends JPanel {
}
