package com.intellij.ide.remote;

/** A labelled option of the licensing views: its title and its text. */
public class NamedText {
  private final String title;
  private final String text;

  public NamedText(String title, String text) {
    this.title = title;
    this.text = text;
  }

  public String getTitle() { return title; }

  public String getText() { return text; }
}
