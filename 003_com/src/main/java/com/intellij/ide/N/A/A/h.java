package com.intellij.ide.N.A.A;

import javax.swing.JPanel;

/** The panel that lays a licence agreement out; made and driven through the reflective table. */
public class h extends JPanel {
}
