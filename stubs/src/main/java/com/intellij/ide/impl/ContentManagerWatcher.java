// Stand-in for the host IDE's watcher that shows or hides a tool window as its contents come and go (does nothing
// here: tool windows are shown by their clients).
package com.intellij.ide.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.content.ContentManager;

public final class ContentManagerWatcher {
  private ContentManagerWatcher() {
  }

  public static void watchContentManager(ToolWindow toolWindow, ContentManager contentManager) {
  }
}
