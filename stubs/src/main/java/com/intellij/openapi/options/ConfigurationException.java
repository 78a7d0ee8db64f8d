// Stand-in for the host IDE's error of settings that cannot be applied: its message and title.
package com.intellij.openapi.options;

import com.intellij.openapi.util.text.HtmlChunk;

public class ConfigurationException extends Exception {
  private final String myTitle;

  public ConfigurationException(String message, String title) {
    super(message);
    myTitle = title;
  }

  public HtmlChunk getMessageHtml() {
    return HtmlChunk.text(getMessage());
  }

  public String getTitle() {
    return myTitle;
  }
}
