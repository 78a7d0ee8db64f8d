package com.jetbrains.ls.responses;

/** A licence asset as the licence server sends it: its encoded text. */
public final class EncodedAsset {
  private final String text;

  /**
   * The text is kept as received and is not decoded here.
   */
  public EncodedAsset(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
