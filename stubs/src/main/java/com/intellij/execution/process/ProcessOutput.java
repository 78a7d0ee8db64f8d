// Stand-in for the host IDE's captured output and exit code of a process.
package com.intellij.execution.process;

import java.util.ArrayList;
import java.util.List;

public class ProcessOutput {
  private final StringBuffer myStdout = new StringBuffer();
  private final StringBuffer myStderr = new StringBuffer();
  private volatile int myExitCode = -1;
  private volatile boolean myCancelled;

  public void appendStdout(String text) {
    myStdout.append(text);
  }

  public void appendStderr(String text) {
    myStderr.append(text);
  }

  public String getStdout() {
    return myStdout.toString();
  }

  public String getStderr() {
    return myStderr.toString();
  }

  /** The non-empty lines of standard output. */
  public List<String> getStdoutLines() {
    List<String> lines = new ArrayList<>();
    for (String line : getStdout().split("\r\n|\r|\n")) {
      if (!line.isEmpty()) lines.add(line);
    }
    return lines;
  }

  public int getExitCode() {
    return myExitCode;
  }

  public void setExitCode(int exitCode) {
    myExitCode = exitCode;
  }

  public void setCancelled() {
    myCancelled = true;
  }
}
