// Stand-in for the host IDE's document implementation: a fixed text split into lines at '\n'.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;

import java.util.ArrayList;
import java.util.List;

public class DocumentImpl implements Document {
  private final String myText;
  private final int[] myLineStarts;

  private boolean myReadOnly;

  public DocumentImpl(CharSequence text, boolean forUseInNonAWTThread) {
    this(text);
  }

  public void setReadOnly(boolean readOnly) {
    myReadOnly = readOnly;
  }

  public DocumentImpl(CharSequence text) {
    myText = text.toString();
    List<Integer> starts = new ArrayList<>();
    starts.add(0);
    // Only '\n' splits lines; a '\r' stays in the text here, where the IDE's document rejects it.
    for (int i = 0; i < myText.length(); i++) {
      if (myText.charAt(i) == '\n') starts.add(i + 1);
    }
    myLineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
  }

  @Override
  public String getText() {
    return myText;
  }

  @Override
  public int getTextLength() {
    return myText.length();
  }

  @Override
  public int getLineCount() {
    return myLineStarts.length;
  }

  @Override
  public int getLineNumber(int offset) {
    int line = 0;
    while (line + 1 < myLineStarts.length && myLineStarts[line + 1] <= offset) line++;
    return line;
  }

  @Override
  public int getLineStartOffset(int line) {
    return myLineStarts[line];
  }

  @Override
  public int getLineEndOffset(int line) {
    return line + 1 < myLineStarts.length ? myLineStarts[line + 1] - 1 : myText.length();
  }
}
