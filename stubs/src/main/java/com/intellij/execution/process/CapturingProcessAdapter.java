// Stand-in for the host IDE's listener that collects a process's output and exit code.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public class CapturingProcessAdapter implements ProcessListener {
  private final ProcessOutput myOutput;

  public CapturingProcessAdapter(ProcessOutput output) {
    myOutput = output;
  }

  @Override
  public void onTextAvailable(ProcessEvent event, Key outputType) {
    addToOutput(event.getText(), outputType);
  }

  protected void addToOutput(String text, Key outputType) {
    if (outputType == ProcessOutputTypes.STDERR) myOutput.appendStderr(text);
    else if (outputType == ProcessOutputTypes.STDOUT) myOutput.appendStdout(text);
  }

  @Override
  public void processTerminated(ProcessEvent event) {
    myOutput.setExitCode(event.getExitCode());
  }
}
