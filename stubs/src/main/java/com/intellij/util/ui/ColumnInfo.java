// Stand-in for the host IDE's table column description: a name and the value shown for an item.
package com.intellij.util.ui;

public abstract class ColumnInfo<Item, Aspect> {
  private final String myName;

  public ColumnInfo(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public abstract Aspect valueOf(Item item);

  public void setValue(Item item, Aspect value) {
  }
}
