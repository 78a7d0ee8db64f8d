// Stand-in for the host's Swing helpers: the HTML viewer builder makes a plain read-only HTML pane.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public class SwingHelper {
  public static class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      return pane;
    }
  }
}
