// Stand-in for the host IDE's piece of HTML: escaped text, or an element around other pieces.
package com.intellij.openapi.util.text;

import java.util.List;

public abstract class HtmlChunk {
  public static HtmlChunk text(String text) {
    String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return new HtmlChunk() {
      @Override
      public String toString() {
        return escaped;
      }
    };
  }

  public static Element html() {
    return new Element("html", List.of());
  }

  /** An element with its children. */
  public static final class Element extends HtmlChunk {
    private final String myTag;
    private final List<HtmlChunk> myChildren;

    Element(String tag, List<HtmlChunk> children) {
      myTag = tag;
      myChildren = children;
    }

    Element children(List<HtmlChunk> children) {
      return new Element(myTag, children);
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder("<").append(myTag).append(">");
      myChildren.forEach(result::append);
      return result.append("</").append(myTag).append(">").toString();
    }
  }
}
