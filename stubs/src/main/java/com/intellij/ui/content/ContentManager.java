// Stand-in for the host IDE's contents (tabs) of a tool window, one of them selected.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface ContentManager {
  JComponent getComponent();

  void addContent(Content content);

  Content getSelectedContent();

  void setSelectedContent(Content content);

  void addContentManagerListener(ContentManagerListener listener);
}
