/*
 * Shows the items of a VagrantItemsModel in a read-only, single-selection two-column table with
 * add and remove toolbar buttons, while subclasses supply the titles and texts. Each model event
 * reloads the rows in a background worker and repaints the table. updateTable uses myTable and
 * myDataModel, which are set only in createMainComponent.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.AnActionButtonRunnable;
import com.intellij.ui.PanelWithButtons;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.table.JBTable;
import com.intellij.util.concurrency.SwingWorker;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VagrantItemListPanel<T extends VagrantItem> extends PanelWithButtons {

  private final Project myProject;
  private final VagrantItemsModel<T> myModel;
  private JBTable myTable;
  private DefaultTableModel myDataModel;

  public VagrantItemListPanel(@NotNull Project project, @NotNull final VagrantItemsModel<T> model) {
    myProject = project;
    myModel = model;
    // Any model change reloads the rows through updateTable.
    myModel.addListener(new VagrantItemsModel.VagrantItemListener() {
      @Override
      public void fireEvent() {
        updateTable();
      }
    });
  }

  @Override
  protected String getLabelText() {
    return null;
  }

  @Override
  protected JButton[] createButtons() {
    return new JButton[0];
  }

  private void removeItem() {
    T item = getSelectedItem();
    if (item != null) {
      // Only a Yes answer, returned as 0, removes the item; with no row selected nothing happens.
      if (Messages.showYesNoDialog(myProject, deleteConfirmation(item), deleteConfirmationTitle(), Messages.getQuestionIcon()) == 0) {
        myModel.remove(item);
      }
    }
  }

  @Nls
  protected abstract String deleteConfirmationTitle();

  @Nls
  protected abstract String deleteConfirmation(T item);

  protected JComponent createMainComponent() {
    // The same array supplies the column count, the header titles and the key used to find the
    // first column for sizing.
    final String[] names = new String[]{firstColumn(), secondColumn()};
    myDataModel = new DefaultTableModel() {
      @Override
      public int getColumnCount() {
        return names.length;
      }

      @Override
      public String getColumnName(int column) {
        return names[column];
      }

      @Override
      public Class getColumnClass(int c) {
        if (c == 0) {
          return String.class;
        }
        if (c == 1) {
          return String.class;
        }
        return null;
      }

      @Override
      public boolean isCellEditable(int row, int col) {
        return false;
      }
    };
    myTable = new JBTable(myDataModel);
    myTable.setEnableAntialiasing(true);
    myTable.setShowGrid(false);
    myTable.getEmptyText().setText(uninitializedListText());
    myTable.setPreferredScrollableViewportSize((JBUI.size(300, -1)));
    myTable.setVisibleRowCount(6);

    myTable.getColumn(names[0]).setPreferredWidth(350);

    myTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // A second listener, added together with the table, repaints it on the Swing event thread
    // whenever the model changes.
    myModel.addListener(new VagrantItemsModel.VagrantItemListener() {
      @Override
      public void fireEvent() {
        UIUtil.invokeLaterIfNeeded(() -> myTable.updateUI());
      }
    });

    return createToolbarDecorator().createPanel();
  }

  public void updateTable() {
    new SwingWorker<List<? extends T>>() {

      List<? extends T> items;

      // construct runs on a worker thread and finished on the event thread, so listItems stays off
      // the UI thread while the rows are changed on it.
      @Override
      public List<? extends T> construct() {
        items = myModel.listItems();
        return items;
      }

      public void finished() {
        // Clears all rows before refilling, so a reload never duplicates entries; the rows keep
        // the list order.
        myDataModel.setNumRows(0);
        if (items != null) {
          int i = 0;
          for (T item : items) {
            myDataModel.insertRow(i++, new String[]{item.getName(), item.getType()});
          }
        }
        // A null list shows the uninitialized text, while an empty list shows the empty text.
        myTable.getEmptyText().setText(items == null ? VagrantItemListPanel.this.uninitializedListText() : emptyListText());
      }
    }.start();
  }

  protected ToolbarDecorator createToolbarDecorator() {
    // Reordering is disabled; add goes straight to the model and remove goes through the
    // confirmation dialog.
    return ToolbarDecorator.createDecorator(myTable)
      .disableUpAction()
      .disableDownAction()
      .setAddAction(new AnActionButtonRunnable() {
        @Override
        public void run(AnActionButton anActionButton) {
          myModel.add();
        }
      })
      .setRemoveAction(new AnActionButtonRunnable() {
        @Override
        public void run(AnActionButton anActionButton) {
          removeItem();
        }
      });
  }

  @Nls
  protected abstract String secondColumn();

  @Nls
  protected abstract String firstColumn();

  @NotNull
  @Nls
  protected abstract String uninitializedListText();

  @Nls
  protected abstract String emptyListText();

  @Nullable
  protected T getSelectedItem() {
    List<? extends T> items = myModel.listItems();
    // Maps the selected row back by index into a fresh listItems call, which relies on that call
    // returning items in the same order as when the table was filled.
    return items != null && myTable.getSelectedRow() >= 0 ? items.get(myTable.getSelectedRow()) : null;
  }
}
