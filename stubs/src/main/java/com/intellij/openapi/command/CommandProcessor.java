// Stand-in for the host IDE's command processor: the name of the command running now (none here) and whether an
// undo-transparent action runs.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();
  private volatile String myCurrentCommandName;
  private volatile boolean myUndoTransparentActionInProgress;

  public static CommandProcessor getInstance() {
    return INSTANCE;
  }

  public String getCurrentCommandName() {
    return myCurrentCommandName;
  }

  public boolean isUndoTransparentActionInProgress() {
    return myUndoTransparentActionInProgress;
  }

  /** Runs [command] as the current command named [name]. */
  public void executeCommand(Runnable command, String name) {
    String previous = myCurrentCommandName;
    myCurrentCommandName = name;
    try {
      command.run();
    }
    finally {
      myCurrentCommandName = previous;
    }
  }
}
