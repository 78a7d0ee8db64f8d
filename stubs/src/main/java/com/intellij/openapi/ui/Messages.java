// Stand-in for the host IDE's message dialogs: not shown; each prints its title and text to standard error
// and gives the answer of the current TestDialog / TestInputDialog (by default its first button).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.UIManager;

public class Messages {
  public static final int OK = 0;
  public static final int YES = 0;
  public static final int NO = 1;
  public static final int CANCEL = 2;

  private static volatile TestDialog ourTestDialog = TestDialog.DEFAULT;
  private static volatile TestInputDialog ourTestInputDialog = TestInputDialog.DEFAULT;

  public static TestDialog setTestDialog(TestDialog newValue) {
    TestDialog old = ourTestDialog;
    ourTestDialog = newValue;
    return old;
  }

  public static TestInputDialog setTestInputDialog(TestInputDialog newValue) {
    TestInputDialog old = ourTestInputDialog;
    ourTestInputDialog = newValue;
    return old;
  }

  public static Icon getQuestionIcon() {
    return UIManager.getIcon("OptionPane.questionIcon");
  }

  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }

  public static void showMessageDialog(Project project, String message, String title, Icon icon) {
    showMessageDialog((java.awt.Component)null, message, title, icon);
  }

  public static void showMessageDialog(java.awt.Component parent, String message, String title, Icon icon) {
    print(title, message);
    ourTestDialog.show(message);
  }

  public static int showDialog(java.awt.Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    print(title, message);
    // The options and default index are ignored; the answer is the test dialog's, by default 0.
    return ourTestDialog.show(message);
  }

  public static void showErrorDialog(String message, String title) {
    showErrorDialog((Project)null, message, title);
  }

  public static void showErrorDialog(Project project, String message, String title) {
    print(title, message);
    ourTestDialog.show(message);
  }

  public static void showInfoMessage(Project project, String message, String title) {
    print(title, message);
    ourTestDialog.show(message);
  }

  public static int showYesNoDialog(Project project, String message, String title, Icon icon) {
    print(title, message);
    return ourTestDialog.show(message);
  }

  public static String showInputDialog(Project project, String message, String title, Icon icon) {
    print(title, message);
    // Answers null by default, which the host gives for cancel.
    return ourTestInputDialog.show(message);
  }

  private static void print(String title, String message) {
    System.err.println("[dialog] " + title + ": " + message);
  }

  public static Icon getWarningIcon() {
    return UIManager.getIcon("OptionPane.warningIcon");
  }

  public static int showOkCancelDialog(Project project, String message, String title, String okText, String cancelText, Icon icon) {
    print(title, message);
    return ourTestDialog.show(message);
  }
}
