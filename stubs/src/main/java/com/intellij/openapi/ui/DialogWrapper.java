// Stand-in for the host IDE's dialog base: the dialog is built but not shown; it gives the answer an example or
// test set (by default OK), and OK is taken only when the fields are valid.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.util.function.Predicate;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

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

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType ideModalityType) {
    this(project);
  }

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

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
    // The test answer runs before doValidate so the fields it fills are checked; a failed check
    // gives cancel, where the host keeps the dialog open.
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
  /**
   * Stays -1 until close is called; showAndGet never sets it, unlike the host's dialog.
   */
  private int myExitCode = -1;
  private final Disposable myDisposable = () -> { };
  private final Dimension mySize = new Dimension();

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
    Disposer.dispose(myDisposable);
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  protected ActionListener createCancelAction() {
    return e -> doCancelAction();
  }

  protected void createDefaultActions() {
  }

  protected void setAutoAdjustable(boolean autoAdjustable) {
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

  protected JComponent createSouthPanel() {
    return createSouthPanel(List.of(), List.of(getButton(getOKAction()), getButton(getCancelAction())), false);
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

  public Container getContentPane() {
    return getRootPane().getContentPane();
  }

  /** The dialog's window: none, the dialog is not shown here. */
  public Window getWindow() {
    return null;
  }

  public Disposable getDisposable() {
    return myDisposable;
  }

  /**
   * Does nothing here; there is no window to size.
   */
  public void pack() {
  }

  public Dimension getPreferredSize() {
    return getRootPane().getPreferredSize();
  }

  public Dimension getSize() {
    return new Dimension(mySize);
  }

  public void setSize(int width, int height) {
    mySize.setSize(width, height);
  }

  public void setModal(boolean modal) {
  }

  public void setResizable(boolean resizable) {
  }
}
