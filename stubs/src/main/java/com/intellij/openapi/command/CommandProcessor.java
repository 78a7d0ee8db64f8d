// Stand-in for the host IDE's command processor: the name of the command running now (none here) and whether an
// undo-transparent action runs.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();
  private volatile boolean myUndoTransparentActionInProgress;

  public static CommandProcessor getInstance() {
    return INSTANCE;
  }

  public String getCurrentCommandName() {
    // Always null here, unlike the IDE, which names the command running now.
    return null;
  }

  public boolean isUndoTransparentActionInProgress() {
    // Never set here, so always false, unlike the IDE.
    return myUndoTransparentActionInProgress;
  }
}
