package com.intellij.ide.remote;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Opens the about view's page in the browser. What it does was in an inner class of the presenter that is not in the project, so it does nothing here. */
final class OpenBrowseAction extends AbstractAction {
  OpenBrowseAction(AboutPresenter presenter, String text) {
    super(text);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
