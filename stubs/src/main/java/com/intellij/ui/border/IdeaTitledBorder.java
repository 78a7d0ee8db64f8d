// Stand-in for the host IDE's titled border: a title above the content, which is indented and kept apart from
// what is around it.
package com.intellij.ui.border;

import javax.swing.border.TitledBorder;
import java.awt.Insets;

public class IdeaTitledBorder extends TitledBorder {
  private final Insets myInsideInsets;
  private final Insets myOutsideInsets;

  public IdeaTitledBorder(String title, int indent, Insets outsideInsets) {
    super(title);
    // Only kept for the getters; the border's insets leave both out here, unlike the platform's,
    // which add them.
    myInsideInsets = new Insets(0, indent, 0, 0);
    myOutsideInsets = outsideInsets;
  }

  public Insets getInsideInsets() {
    return myInsideInsets;
  }

  public Insets getOutsideInsets() {
    return myOutsideInsets;
  }
}
