// Stand-in for the host IDE's result of a command-line invocation: an exit code and an optional message.
package com.intellij.ide;

public final class CliResult {
  public static final CliResult OK = new CliResult(0, null);

  private final int myExitCode;
  private final String myMessage;

  public CliResult(int exitCode, String message) {
    myExitCode = exitCode;
    myMessage = message;
  }

  public int getExitCode() {
    return myExitCode;
  }

  public String getMessage() {
    return myMessage;
  }

  @Override
  public String toString() {
    return myMessage == null ? String.valueOf(myExitCode) : myExitCode + ": " + myMessage;
  }
}
