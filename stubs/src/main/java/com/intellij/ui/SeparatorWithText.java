// Stand-in for the host's separator with a caption: a plain component that holds its caption.
package com.intellij.ui;

import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String myCaption;

  public void setCaption(String caption) {
    myCaption = caption;
  }


  /**
   * Ignored here; the platform centres the caption when given true.
   */
  public void setCaptionCentered(boolean captionCentered) {
  }
}
