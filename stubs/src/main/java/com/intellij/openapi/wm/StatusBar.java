// Stand-in for the host IDE's status bar of a project frame.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public interface StatusBar {
  Project getProject();
}
