// Stand-in for the host IDE's toolbar around a table: the panel it makes shows the table with a row of buttons,
// "Add", "Remove" and one per extra action (named by its text), that run the actions.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ToolbarDecorator {
  private final JTable myTable;
  private AnActionButtonRunnable myAddAction;
  private AnActionButtonRunnable myRemoveAction;
  private final List<AnAction> myExtraActions = new ArrayList<>();

  private ToolbarDecorator(JTable table) {
    myTable = table;
  }

  public static ToolbarDecorator createDecorator(JTable table) {
    return new ToolbarDecorator(table);
  }

  public ToolbarDecorator disableUpAction() {
    return this;
  }

  public ToolbarDecorator disableDownAction() {
    return this;
  }

  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) {
    myAddAction = action;
    return this;
  }

  public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) {
    myRemoveAction = action;
    return this;
  }

  public ToolbarDecorator addExtraAction(AnAction action) {
    myExtraActions.add(action);
    return this;
  }

  public JPanel createPanel() {
    JPanel toolbar = new JPanel();
    // The actions get a null button here; the platform passes the button that was pressed.
    if (myAddAction != null) toolbar.add(button("Add", () -> myAddAction.run(null)));
    if (myRemoveAction != null) toolbar.add(button("Remove", () -> myRemoveAction.run(null)));
    for (AnAction action : myExtraActions) {
      toolbar.add(button(action.getTemplatePresentation().getText(), () -> action.actionPerformed(new AnActionEvent(action.getTemplatePresentation()))));
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(toolbar, BorderLayout.NORTH);
    panel.add(new JScrollPane(myTable), BorderLayout.CENTER);
    return panel;
  }

  private static JButton button(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    return button;
  }
}
