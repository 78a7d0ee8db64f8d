// Stand-in for the host IDE's dialog base: the dialog is built but not shown; it gives the answer an example or
// test set (by default OK), and OK is taken only when the fields are valid.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.util.function.Predicate;

import javax.swing.JComponent;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private static volatile Predicate<DialogWrapper> ourAnswer = dialog -> true;
  private final Project myProject;
  private JComponent myCenterPanel;
  private String myTitle;

  protected DialogWrapper(Project project) {
    myProject = project;
  }

  /** Not in the host: sets what a dialog answers (it may fill the fields first); true is OK. */
  public static void setTestAnswer(Predicate<DialogWrapper> answer) {
    ourAnswer = answer;
  }

  protected void init() {
    myCenterPanel = createCenterPanel();
  }

  protected abstract JComponent createCenterPanel();

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  protected ValidationInfo doValidate() {
    return null;
  }

  public JComponent getContentPanel() {
    return myCenterPanel;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  public boolean showAndGet() {
    if (!ourAnswer.test(this)) return false;
    ValidationInfo info = doValidate();
    if (info != null) {
      System.err.println("[dialog] " + myTitle + ": " + info.message);
      return false;
    }
    return true;
  }

  /** Shows the dialog without waiting for its answer (not shown here: it is answered as by showAndGet). */
  public void show() {
    showAndGet();
  }
}
