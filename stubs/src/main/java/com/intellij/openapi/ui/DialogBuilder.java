// Stand-in for the host IDE's dialog builder: the dialog is built but not shown; show() gives the answer an example
// or test set through DialogWrapper.setTestAnswer (by default OK: 0; cancel: 1).
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class DialogBuilder {
  private JComponent myCenterPanel;
  private String myTitle;

  public void setCenterPanel(JComponent panel) {
    myCenterPanel = panel;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public ActionDescriptor addOkAction() {
    return new ActionDescriptor();
  }

  public ActionDescriptor addCancelAction() {
    return new ActionDescriptor();
  }

  public int show() {
    DialogWrapper dialog = new DialogWrapper(null) {
      @Override
      protected JComponent createCenterPanel() {
        return myCenterPanel;
      }
    };
    dialog.setTitle(myTitle);
    dialog.init();
    return dialog.showAndGet() ? DialogWrapper.OK_EXIT_CODE : DialogWrapper.CANCEL_EXIT_CODE;
  }

  /** A button of the dialog. */
  public static class ActionDescriptor {
    private String myText;

    /**
     * Kept but never used; the host labels the button with it.
     */
    public ActionDescriptor setText(String text) {
      myText = text;
      return this;
    }
  }
}
