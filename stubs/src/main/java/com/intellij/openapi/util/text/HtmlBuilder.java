// Stand-in for the host IDE's builder of HTML from escaped text, line breaks and pieces.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public class HtmlBuilder {
  private final List<HtmlChunk> myChunks = new ArrayList<>();

  public HtmlBuilder append(String text) {
    return append(HtmlChunk.text(text));
  }

  public HtmlBuilder append(HtmlChunk chunk) {
    myChunks.add(chunk);
    return this;
  }

  public HtmlBuilder br() {
    return append(new HtmlChunk() {
      @Override
      public String toString() {
        return "<br/>";
      }
    });
  }

  /** The element around what was built. */
  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.children(new ArrayList<>(myChunks));
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    myChunks.forEach(result::append);
    return result.toString();
  }
}
