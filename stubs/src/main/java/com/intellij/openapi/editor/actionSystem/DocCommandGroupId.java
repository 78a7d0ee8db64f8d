// Stand-in for the host IDE's command group of one document (typing in it merges into one undo step).
package com.intellij.openapi.editor.actionSystem;

import com.intellij.openapi.editor.Document;

public final class DocCommandGroupId {
  private final Document myDocument;

  private DocCommandGroupId(Document document) {
    myDocument = document;
  }

  public Document getDocument() {
    return myDocument;
  }
}
