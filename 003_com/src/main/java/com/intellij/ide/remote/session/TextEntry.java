package com.intellij.ide.remote.session;

/** A link entry with a primary and a secondary text. */
public final class TextEntry {
  private final String primaryText;
  private final String secondaryText;

  public TextEntry(String primaryText, String secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public String getPrimaryText() { return primaryText; }

  public String getSecondaryText() { return secondaryText; }
}
