// Stand-in for the host IDE's table, which shows a text while empty.
package com.intellij.ui.table;

import com.intellij.util.ui.StatusText;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JBTable extends JTable {
  private final StatusText myEmptyText = new StatusText();

  public JBTable(TableModel model) {
    super(model);
  }

  public StatusText getEmptyText() {
    return myEmptyText;
  }

  public void setEnableAntialiasing(boolean flag) {
  }

  /**
   * Ignored here; the host's table sizes its scrollable viewport from this count.
   */
  public void setVisibleRowCount(int count) {
  }
}
