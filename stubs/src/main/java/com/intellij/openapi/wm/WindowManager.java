// Stand-in for the host IDE's window manager: no window is open here, so no project has a frame.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() {
    return INSTANCE;
  }

  public IdeFrame getIdeFrame(Project project) {
    return null;
  }

  public StatusBar getStatusBar(Project project) {
    return null;
  }

  public java.awt.Component getFocusedComponent(Project project) {
    return null;
  }
}
