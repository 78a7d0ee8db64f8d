// Stand-in for the host IDE's command line: an executable, its parameters, a work folder and extra environment,
// started with the IDE's environment (EnvironmentUtil) underneath.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.util.EnvironmentUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine {
  private String myExePath;
  private final List<String> myParameters = new ArrayList<>();
  private File myWorkDirectory;
  private final Map<String, String> myEnvironment = new LinkedHashMap<>();

  public void setExePath(String exePath) {
    myExePath = exePath;
  }

  public void addParameter(String parameter) {
    myParameters.add(parameter);
  }

  public void addParameters(String... parameters) {
    myParameters.addAll(List.of(parameters));
  }

  public GeneralCommandLine withWorkDirectory(String path) {
    myWorkDirectory = path == null ? null : new File(path);
    return this;
  }

  public GeneralCommandLine withEnvironment(Map<String, String> environment) {
    myEnvironment.putAll(environment);
    return this;
  }

  public String getCommandLineString() {
    StringBuilder sb = new StringBuilder(quote(myExePath));
    for (String p : myParameters) sb.append(' ').append(quote(p));
    return sb.toString();
  }

  private static String quote(String s) {
    return s != null && s.contains(" ") ? '"' + s + '"' : String.valueOf(s);
  }

  public Process createProcess() throws ExecutionException {
    List<String> command = new ArrayList<>();
    command.add(myExePath);
    command.addAll(myParameters);
    ProcessBuilder builder = new ProcessBuilder(command);
    builder.environment().clear();
    builder.environment().putAll(EnvironmentUtil.getEnvironmentMap());
    builder.environment().putAll(myEnvironment);
    // This stub does not check that the folder exists: a missing one fails in start() and is
    // wrapped below. IntelliJ's GeneralCommandLine checks it first with its own message.
    if (myWorkDirectory != null) builder.directory(myWorkDirectory);
    try {
      return builder.start();
    }
    catch (IOException e) {
      throw new ExecutionException("Cannot run program \"" + myExePath + "\": " + e.getMessage(), e);
    }
  }
}
