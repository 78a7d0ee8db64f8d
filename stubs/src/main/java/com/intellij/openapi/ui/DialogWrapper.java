// Stand-in for the host IDE's dialog base: the dialog is built but not shown; it gives the answer an example or
// test set (by default OK), and OK is taken only when the fields are valid.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.util.function.Predicate;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

public abstract class DialogWrapper {
  private static volatile Predicate<DialogWrapper> ourAnswer = dialog -> true;
  private final Project myProject;
  private JComponent myCenterPanel;
  private String myTitle;

  protected DialogWrapper(Project project) {
    myProject = project;
  }

  protected DialogWrapper(boolean canBeParent) {
    this((Project)null);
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

  private final Action myOKAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action myCancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };
  private final Map<Action, JButton> myButtons = new HashMap<>();
  private JRootPane myRootPane;
  private int myExitCode = -1;

  protected Action getOKAction() {
    return myOKAction;
  }

  protected Action getCancelAction() {
    return myCancelAction;
  }

  /** The button of an action (made on first request; the dialog is not shown here). */
  public JButton getButton(Action action) {
    return myButtons.computeIfAbsent(action, JButton::new);
  }

  protected void setOKButtonText(String text) {
    myOKAction.putValue(Action.NAME, text);
  }

  protected void doOKAction() {
    close(0);
  }

  public void doCancelAction() {
    close(1);
  }

  public final void close(int exitCode) {
    myExitCode = exitCode;
  }

  public int getExitCode() {
    return myExitCode;
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  public static Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder();
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftSideButtons, List<? extends JButton> rightSideButtons,
                                    boolean addHelpToLeftSide) {
    JPanel panel = new JPanel();
    leftSideButtons.forEach(panel::add);
    rightSideButtons.forEach(panel::add);
    return panel;
  }

  public JRootPane getRootPane() {
    if (myRootPane == null) {
      myRootPane = new JRootPane();
    }
    return myRootPane;
  }
}
