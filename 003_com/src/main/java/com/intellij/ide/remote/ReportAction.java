package com.intellij.ide.remote;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Reports from the about view. What it does was in an inner class of the presenter that is not in the project, so it does nothing here. */
final class ReportAction extends AbstractAction {
  ReportAction(AboutPresenter presenter, String text) {
    super(text);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
