// Stand-in for the GUI designer's grid layout: components sit in the cells their constraints name; the cells
// share the container's size equally.
package com.intellij.uiDesigner.core;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class GridLayoutManager implements LayoutManager2 {
  private final int myRowCount;
  private final int myColumnCount;
  private final Map<Component, GridConstraints> myConstraints = new HashMap<>();

  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
    // Margin and gaps are ignored here; the designer's layout applies both.
    myRowCount = rowCount;
    myColumnCount = columnCount;
  }

  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap, boolean sameSizeHorizontally,
                           boolean sameSizeVertically) {
    this(rowCount, columnCount, margin, hGap, vGap);
  }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    myConstraints.put(comp, (GridConstraints)constraints);
  }

  @Override
  public void addLayoutComponent(String name, Component comp) {
  }

  @Override
  public void removeLayoutComponent(Component comp) {
    myConstraints.remove(comp);
  }

  @Override
  public Dimension preferredLayoutSize(Container parent) {
    int width = 0;
    int height = 0;
    for (Component c : parent.getComponents()) {
      Dimension d = c.getPreferredSize();
      width = Math.max(width, d.width * myColumnCount);
      height = Math.max(height, d.height * myRowCount);
    }
    return new Dimension(width, height);
  }

  @Override
  public Dimension minimumLayoutSize(Container parent) {
    return new Dimension(0, 0);
  }

  @Override
  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public void layoutContainer(Container parent) {
    int cellWidth = parent.getWidth() / myColumnCount;
    int cellHeight = parent.getHeight() / myRowCount;
    for (Component c : parent.getComponents()) {
      GridConstraints gc = myConstraints.get(c);
      if (gc != null) c.setBounds(gc.column * cellWidth, gc.row * cellHeight, gc.colSpan * cellWidth, gc.rowSpan * cellHeight);
    }
  }

  @Override
  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  @Override
  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  @Override
  public void invalidateLayout(Container target) {
  }
}
