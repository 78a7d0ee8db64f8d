package com.intellij.ide.cards.layout;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;

/** A banner card of the licensing UI that sends its actions to a target; subclasses make its content. */
abstract class BaseBannerPanel<T> extends JBPanel<BaseBannerPanel<T>> {
  private final T target;

  BaseBannerPanel(long key, T target) {
    this.target = target;
  }

  T getTarget() {
    return target;
  }

  abstract JPanel createContentPanel(long traceId);
}
