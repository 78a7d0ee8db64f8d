// Stand-in for the host IDE's preview of what an intention would do: none, or an HTML description.
package com.intellij.codeInsight.intention.impl.preview;

public class IntentionPreviewInfo {
  public static final IntentionPreviewInfo EMPTY = new IntentionPreviewInfo();

  public static final class Html extends IntentionPreviewInfo {
    private final String myContent;

    public Html(String content) {
      myContent = content;
    }

    public String content() {
      return myContent;
    }
  }
}
