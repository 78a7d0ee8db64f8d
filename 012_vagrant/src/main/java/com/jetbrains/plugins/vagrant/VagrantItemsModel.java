package com.jetbrains.plugins.vagrant;

import com.intellij.util.concurrency.FutureResult;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Items Vagrant manages (boxes, plugins) as a list panel shows and edits them.
 */
public interface VagrantItemsModel<T extends VagrantItem> {
  /**
   * Null when the items could not be listed.
   */
  @Nullable
  List<T> listItems();

  void dropCache();

  /**
   * Asks for a new item and adds it; null when nothing is added.
   */
  @Nullable
  FutureResult<T> add();

  void remove(VagrantItem item);

  void addListener(VagrantItemListener listener);

  void removeListener(VagrantItemListener listener);

  /**
   * Told each time the items may have changed.
   */
  interface VagrantItemListener {
    void fireEvent();
  }
}
