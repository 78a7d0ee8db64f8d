// Stand-in for the host's text editor: its user data; an editor here has no component and no folding.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

import javax.swing.JComponent;

public interface Editor extends UserDataHolder {
  default boolean isDisposed() {
    return false;
  }

  default JComponent getContentComponent() {
    return null;
  }

  default LogicalPosition visualToLogicalPosition(VisualPosition position) {
    // Maps positions one to one, unlike the IDE, which accounts for folding and soft wraps.
    return new LogicalPosition(position.line, position.column, position.leansRight);
  }
}
