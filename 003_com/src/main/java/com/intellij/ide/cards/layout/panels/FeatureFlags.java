package com.intellij.ide.cards.layout.panels;

import com.intellij.ui.components.JBPanel;

/** A panel of a licensing card that works in a context. */
class FeatureFlags<C> extends JBPanel<FeatureFlags<C>> {
  private final C context;

  /**
   * The context is kept as given and stays fixed for the life of the panel.
   */
  FeatureFlags(C context, long key) {
    this.context = context;
  }

  /** Lays the card's parts out; a panel with parts overrides it. */
  void buildLayout(long key) {
  }

  C getContext() {
    return context;
  }
}
