package com.intellij.ide.remote;

/** A trial flow's action with a title, shown as a link, that runs a task. */
final class NamedAction implements ActionItem {
  private final Runnable runnable;
  private final String title;

  NamedAction(Runnable runnable, String title) {
    this.runnable = runnable;
    this.title = title;
  }
}
