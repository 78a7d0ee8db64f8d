// Stand-in for the host IDE's capturing handler that takes colour escapes out of the text before it is captured.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;

public class CapturingAnsiEscapesAwareProcessHandler extends CapturingProcessHandler {
  public CapturingAnsiEscapesAwareProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine);
  }

  @Override
  protected CapturingProcessAdapter createProcessAdapter(ProcessOutput processOutput) {
    return new AnsiEscapesAwareAdapter(processOutput);
  }

  protected static class AnsiEscapesAwareAdapter extends CapturingProcessAdapter {
    public AnsiEscapesAwareAdapter(ProcessOutput output) {
      super(output);
    }

    @Override
    public void onTextAvailable(ProcessEvent event, Key outputType) {
      coloredTextAvailable(event.getText().replaceAll("\u001B\\[[0-9;]*m", ""), outputType);
    }

    public void coloredTextAvailable(String text, Key attributes) {
      addToOutput(text, attributes);
    }
  }
}
