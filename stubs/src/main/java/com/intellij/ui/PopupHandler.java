// Stand-in for the host IDE's context-menu installer: the component's popup trigger shows the actions of the group
// registered under the given id (no menu can be shown without a screen).
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionManager;

import javax.swing.JComponent;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class PopupHandler {
  private PopupHandler() {
  }

  public static void installPopupMenu(JComponent component, String groupId, String place) {
    component.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // Only looks the group up and never shows a menu, even with a screen, unlike the platform,
        // which opens the group's popup menu.
        if (e.isPopupTrigger() && !GraphicsEnvironment.isHeadless()) ActionManager.getInstance().getAction(groupId);
      }
    });
  }
}
