// Stand-in for the host's group header of a popup list: a separator with a caption, within insets.
package com.intellij.ui;

import java.awt.Insets;

public class GroupHeaderSeparator extends SeparatorWithText {
  private final Insets myInsets;
  private boolean myHideLine;

  /**
   * The insets and the hidden line are stored but never painted here, while the host's separator
   * draws its line within those insets.
   */
  public GroupHeaderSeparator(Insets insets) {
    myInsets = insets;
  }

  public void setHideLine(boolean hideLine) {
    myHideLine = hideLine;
  }
}
