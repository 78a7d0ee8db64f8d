package com.intellij.ide.remote;

/** A trial flow's action that runs a task. */
final class RunnableAction implements ActionItem {
  private final Runnable runnable;
  private final String title;

  RunnableAction(Runnable runnable, String title) {
    this.runnable = runnable;
    this.title = title;
  }
}
