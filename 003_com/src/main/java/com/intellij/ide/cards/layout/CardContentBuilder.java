package com.intellij.ide.cards.layout;

import com.intellij.ide.notifications.bridge.PresentationFormatter;

/** Builds the text content of a licensing card with the given formatter; its steps are reached reflectively. */
final class CardContentBuilder {
  private final PresentationFormatter formatter;

  /**
   * The formatter is kept as given and, being final, is never replaced.
   */
  CardContentBuilder(PresentationFormatter formatter, long key) {
    this.formatter = formatter;
  }

  PresentationFormatter getFormatter() {
    return formatter;
  }
}
