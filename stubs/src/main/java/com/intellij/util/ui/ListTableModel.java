// Stand-in for the host IDE's table model over a list of items, one column per ColumnInfo.
package com.intellij.util.ui;

import javax.swing.table.AbstractTableModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListTableModel<Item> extends AbstractTableModel {
  private final List<ColumnInfo<Item, ?>> myColumns;
  private final List<Item> myItems;

  @SafeVarargs
  public ListTableModel(ColumnInfo<Item, ?>... columns) {
    myColumns = Arrays.asList(columns);
    myItems = new ArrayList<>();
  }

  /**
   * This stub hands out the live, modifiable list; the host returns a read-only view of it.
   */
  public List<Item> getItems() {
    return myItems;
  }

  public void addRow(Item item) {
    myItems.add(item);
    fireTableRowsInserted(myItems.size() - 1, myItems.size() - 1);
  }

  public void removeRow(int index) {
    myItems.remove(index);
    fireTableRowsDeleted(index, index);
  }

  public int indexOf(Item item) {
    return myItems.indexOf(item);
  }

  @Override
  public int getRowCount() {
    return myItems.size();
  }

  @Override
  public int getColumnCount() {
    return myColumns.size();
  }

  @Override
  public String getColumnName(int column) {
    return myColumns.get(column).getName();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    return myColumns.get(columnIndex).valueOf(myItems.get(rowIndex));
  }
}
