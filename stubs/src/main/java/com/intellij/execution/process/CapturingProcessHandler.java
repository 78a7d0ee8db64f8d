// Stand-in for the host IDE's handler that runs a process to its end, passing its output, line by line, to
// listeners, and returns what it printed.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.util.Key;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class CapturingProcessHandler {
  private final Process myProcess;
  private final ProcessOutput myOutput = new ProcessOutput();
  private final List<ProcessListener> myListeners = new CopyOnWriteArrayList<>();

  public CapturingProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    myProcess = commandLine.createProcess();
    addProcessListener(createProcessAdapter(myOutput));
  }

  protected CapturingProcessAdapter createProcessAdapter(ProcessOutput processOutput) {
    return new CapturingProcessAdapter(processOutput);
  }

  public void addProcessListener(ProcessListener listener) {
    myListeners.add(listener);
  }

  public void destroyProcess() {
    myProcess.destroy();
  }

  public ProcessOutput runProcess() {
    return runProcessWithProgressIndicator(null);
  }

  /** Runs the process to its end; a cancelled indicator ends it early. */
  public ProcessOutput runProcessWithProgressIndicator(ProgressIndicator indicator) {
    Thread out = read(myProcess.getInputStream(), ProcessOutputTypes.STDOUT);
    Thread err = read(myProcess.getErrorStream(), ProcessOutputTypes.STDERR);
    try {
      while (!myProcess.waitFor(100, TimeUnit.MILLISECONDS)) {
        if (indicator != null && indicator.isCanceled()) {
          destroyProcess();
          myOutput.setCancelled();
        }
      }
      out.join();
      err.join();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    ProcessEvent end = new ProcessEvent(null, myProcess.exitValue());
    for (ProcessListener l : myListeners) l.processTerminated(end);
    return myOutput;
  }

  private Thread read(InputStream stream, Key<?> type) {
    Thread thread = new Thread(() -> {
      // Always UTF-8 in this stub; IntelliJ decodes output with the command line's charset.
      try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
          line.append((char)c);
          if (c == '\n' || c == '\r') {
            fire(line.toString(), type);
            line.setLength(0);
          }
        }
        if (line.length() > 0) fire(line.toString(), type);
      }
      catch (IOException ignored) {
      }
    }, "process output reader");
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  private void fire(String text, Key<?> type) {
    ProcessEvent event = new ProcessEvent(text, 0);
    for (ProcessListener l : myListeners) l.onTextAvailable(event, type);
  }
}
