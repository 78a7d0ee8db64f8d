package com.intellij.ide.cards.layout;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;

/** A banner card of the licensing UI that sends its actions to a target; subclasses make its content. */
public abstract class BaseBannerPanel<T> extends JBPanel<BaseBannerPanel<T>> {
  private final T target;

  protected BaseBannerPanel(long key, T target) {
    this.target = target;
  }

  protected BaseBannerPanel(T target, long key, String title) {
    this(key, target);
  }

  /**
   * Package-private, so only classes of this package read the target.
   */
  T getTarget() {
    return target;
  }

  /**
   * Each subclass returns the panel that holds its own content.
   */
  protected abstract JPanel createContentPanel(long traceId);
}
