// Stand-in for the host IDE's console filter: finds links and highlights in a line of output.
package com.intellij.execution.filters;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.List;

public interface Filter {
  /** What the filter found in a line (null: nothing); entireLength is the offset of the line's end in the whole text. */
  Result applyFilter(String line, int entireLength);

  class ResultItem {
    private final int myStart;
    private final int myEnd;
    private final HyperlinkInfo myHyperlinkInfo;
    private final TextAttributes myHighlightAttributes;
    private final TextAttributes myFollowedHyperlinkAttributes;

    public ResultItem(int start, int end, HyperlinkInfo hyperlinkInfo, TextAttributes highlightAttributes, TextAttributes followedHyperlinkAttributes) {
      myStart = start;
      myEnd = end;
      myHyperlinkInfo = hyperlinkInfo;
      myHighlightAttributes = highlightAttributes;
      myFollowedHyperlinkAttributes = followedHyperlinkAttributes;
    }

    public int getHighlightStartOffset() {
      return myStart;
    }

    public int getHighlightEndOffset() {
      return myEnd;
    }

    public HyperlinkInfo getHyperlinkInfo() {
      return myHyperlinkInfo;
    }

    public TextAttributes getHighlightAttributes() {
      return myHighlightAttributes;
    }

    public TextAttributes getFollowedHyperlinkAttributes() {
      return myFollowedHyperlinkAttributes;
    }
  }

  class Result {
    private final List<ResultItem> myItems;

    public Result(List<ResultItem> items) {
      myItems = items;
    }

    public List<ResultItem> getResultItems() {
      return myItems;
    }
  }
}
