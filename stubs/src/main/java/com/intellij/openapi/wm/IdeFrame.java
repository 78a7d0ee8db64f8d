// Stand-in for the host IDE's main window of a project.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface IdeFrame {
  JComponent getComponent();
}
