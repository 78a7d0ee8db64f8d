// Stand-in for the host IDE's marks on components and editors that say how they are shown to remote clients.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.Key;

import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  private static final String WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable";
  private static final String FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux";
  private static final Key<Boolean> FORBID_EDITOR_BE_CONTROLIZATION_IN_LUX = Key.create(FORBID_BE_CONTROLIZATION_IN_LUX);

  private RemoteTransferUIManager() {
  }

  /** Whether the component is marked as one a client shows as a remote UI control. */
  public static boolean isWellBeControlizable(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(WELL_BE_CONTROLIZABLE));
  }

  public static boolean isBeControlizationForbiddenInLux(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX));
  }

  public static boolean isBeControlizationForbiddenInLux(Editor editor) {
    return Boolean.TRUE.equals(editor.getUserData(FORBID_EDITOR_BE_CONTROLIZATION_IN_LUX));
  }
}
