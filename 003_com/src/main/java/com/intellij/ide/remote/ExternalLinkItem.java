package com.intellij.ide.remote;

import javax.swing.Icon;

/** A link of the licensing dialog that opens an address outside the IDE. */
public final class ExternalLinkItem {
  private final String text;
  private final Icon icon;
  private final String url;

  public ExternalLinkItem(String text, Icon icon, String url, long key) {
    this.text = text;
    this.icon = icon;
    this.url = url;
  }

  public String getText() { return text; }

  public Icon getIcon() { return icon; }

  public String getUrl() { return url; }
}
