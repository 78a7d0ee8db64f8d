// Stand-in for the host IDE's document: the text of a file, with its lines.
package com.intellij.openapi.editor;

public interface Document {
  String getText();

  int getTextLength();

  int getLineCount();

  int getLineNumber(int offset);

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);
}
