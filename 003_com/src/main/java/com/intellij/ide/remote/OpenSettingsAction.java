package com.intellij.ide.remote;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Opens the about view's settings. What it does was in an inner class of the presenter that is not in the project, so it does nothing here. */
final class OpenSettingsAction extends AbstractAction {
  OpenSettingsAction(AboutPresenter presenter, String text) {
    super(text);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
