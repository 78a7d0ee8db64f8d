package com.intellij.ide.notifications.bridge;

import com.intellij.ide.remote.ActionContext;

import javax.swing.JPanel;

/** The switch of a consent panel that turns a consent on or off; its content is made through the reflective table. */
public final class ConsentSwitch extends JPanel {
  public ConsentSwitch(ActionContext context, long key) {
  }
}
