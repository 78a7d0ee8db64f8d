// Stand-in for the host IDE's toolbar around a table: it holds the add, remove and extra actions; the panel it
// makes shows the table.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.AnAction;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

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

  public List<AnAction> getExtraActions() {
    return myExtraActions;
  }

  public JPanel createPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(myTable), BorderLayout.CENTER);
    return panel;
  }
}
