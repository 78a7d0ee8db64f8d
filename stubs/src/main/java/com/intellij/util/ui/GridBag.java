// Stand-in for the host's grid-bag constraints builder: one line after another, with default anchor, weight and fill.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private double defaultWeightY;
  private int defaultFill = NONE;
  private int line = -1;
  private final java.util.Map<Integer, Double> defaultColumnWeightX = new java.util.HashMap<>();
  private int defaultPaddingX;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);
  private boolean lineStarted;

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultFill(int value) {
    defaultFill = value;
    return this;
  }

  public GridBag setDefaultWeightX(int column, double weight) {
    defaultColumnWeightX.put(column, weight);
    return this;
  }

  public GridBag setDefaultWeightY(double weight) {
    defaultWeightY = weight;
    return this;
  }

  public GridBag setDefaultPaddingX(int padding) {
    defaultPaddingX = padding;
    return this;
  }

  public GridBag setDefaultInsets(Insets insets) {
    defaultInsets = insets;
    return this;
  }

  public GridBag nextLine() {
    gridx = 0;
    gridy = ++line;
    applyDefaults();
    lineStarted = true;
    return this;
  }

  /** The next cell of the line (the first one right after {@link #nextLine()}). */
  public GridBag next() {
    if (!lineStarted) gridx++;
    lineStarted = false;
    applyDefaults();
    return this;
  }

  private void applyDefaults() {
    anchor = defaultAnchor;
    weightx = defaultColumnWeightX.getOrDefault(gridx, defaultWeightX);
    weighty = defaultWeightY;
    fill = defaultFill;
    gridwidth = 1;
    ipadx = defaultPaddingX;
    insets = (Insets)defaultInsets.clone();
  }

  public GridBag insets(int top, int left, int bottom, int right) {
    insets = new Insets(top, left, bottom, right);
    return this;
  }

  public GridBag insets(Insets newInsets) {
    insets = newInsets;
    return this;
  }

  public GridBag fillCellNone() {
    fill = NONE;
    return this;
  }

  public GridBag weightx(double weight) {
    weightx = weight;
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }

  public GridBag coverLine(int cells) {
    gridwidth = cells;
    return this;
  }

  public GridBag insetTop(int top) {
    insets = new Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets = new Insets(insets.top, insets.left, bottom, insets.right);
    return this;
  }
}
