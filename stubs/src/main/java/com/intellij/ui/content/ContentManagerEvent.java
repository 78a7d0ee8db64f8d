// Stand-in for the host IDE's event of a content manager: the content it is about.
package com.intellij.ui.content;

import java.util.EventObject;

public class ContentManagerEvent extends EventObject {
  private final Content myContent;

  public ContentManagerEvent(Object source, Content content) {
    super(source);
    myContent = content;
  }
}
