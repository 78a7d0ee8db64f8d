package com.jetbrains.plugins.vagrant.cli;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.CapturingProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.remote.VagrantSupport;
import com.jetbrains.plugins.vagrant.VagrantService;
import com.jetbrains.plugins.vagrant.VagrantSshConfig;
import com.jetbrains.plugins.vagrant.actions.VagrantTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs the vagrant command in a Vagrant folder and reads what it prints.
 */
public final class VagrantCli {
  private static final Logger LOG = Logger.getInstance(VagrantCli.class);
  private static final String RUNNING = "running";

  private VagrantCli() {
  }

  /**
   * The SSH settings of the machine ("vagrant ssh-config [machine]"). Without a machine name, Vagrant prints one
   * block per machine; more than one means the caller has to pick a machine.
   */
  @NotNull
  public static VagrantSshConfig execSshConfigCommand(@Nullable Project project, @NotNull String vagrantExecutable,
                                                      @NotNull String folder, @Nullable String machineName)
    throws IOException, VagrantSupport.MultipleMachinesException {
    // With a name, Vagrant prints only that machine's block, so the size check below can pass even
    // in a folder with several machines.
    ProcessOutput output = machineName == null
                           ? run(project, vagrantExecutable, folder, "ssh-config")
                           : run(project, vagrantExecutable, folder, "ssh-config", machineName);
    List<VagrantSshConfig> configs = VagrantSshConfig.parse(output.getStdout());
    // Checked before the empty case. Only exactly one block yields a config.
    if (configs.size() > 1) {
      throw new VagrantSupport.MultipleMachinesException();
    }
    if (configs.isEmpty()) {
      throw new IOException("vagrant ssh-config printed no host in \"" + folder + "\"");
    }
    return configs.get(0);
  }

  /**
   * Each machine of the folder with its state and provider ("vagrant status --machine-readable").
   */
  @NotNull
  public static List<VagrantStatus> execVagrantStatusCommand(@NotNull String vagrantExecutable, @NotNull String folder) throws IOException {
    // Runs without a project, so the project's variables and provider are not applied here.
    return parseStatus(run(null, vagrantExecutable, folder, "status", "--machine-readable").getStdout());
  }

  /**
   * Whether the machine runs; without a name, whether every machine of the folder runs. False when Vagrant
   * cannot tell.
   */
  public static boolean isVagrantRunning(@NotNull String folder, @Nullable String machineName) {
    String vagrantExecutable = VagrantService.getInstance().getVagrantExecutable();
    try {
      List<VagrantStatus> statuses = machineName == null
                                     ? execVagrantStatusCommand(vagrantExecutable, folder)
                                     : parseStatus(run(null, vagrantExecutable, folder, "status", "--machine-readable", machineName).getStdout());
      // allMatch is true on an empty list. The isEmpty check keeps "no machines found" from
      // counting as running.
      return !statuses.isEmpty() && statuses.stream().allMatch(s -> RUNNING.equals(s.getStatus()));
    }
    catch (IOException e) {
      // Logged at debug only, because the failure is already reported to the caller as "not
      // running".
      LOG.debug("Cannot get Vagrant status in \"" + folder + "\"", e);
      return false;
    }
  }

  /**
   * Lines are "timestamp,target,type,data..."; the "provider-name" and "state" lines of each target make its
   * status.
   */
  @NotNull
  static List<VagrantStatus> parseStatus(@NotNull String output) {
    Map<String, String[]> byMachine = new LinkedHashMap<>();
    // Also accepts CRLF line ends.
    for (String line : output.split("\r?\n")) {
      // A limit of 4 keeps commas of the data inside parts[3]. For example, "1,web,state,running"
      // gives target "web", type "state" and data "running".
      String[] parts = line.split(",", 4);
      // Short lines and lines without a target are skipped.
      if (parts.length < 4 || parts[1].isEmpty()) {
        continue;
      }
      // LinkedHashMap keeps machines in the order Vagrant first names them. getMachineNames is
      // expected to return "web", "db" in that order.
      String[] stateAndProvider = byMachine.computeIfAbsent(parts[1], k -> new String[2]);
      if (parts[2].equals("state")) {
        stateAndProvider[0] = parts[3];
      }
      else if (parts[2].equals("provider-name")) {
        stateAndProvider[1] = parts[3];
      }
    }
    List<VagrantStatus> result = new ArrayList<>();
    for (Map.Entry<String, String[]> e : byMachine.entrySet()) {
      // A target lacking either its state or its provider is left out. A repeated line of the same
      // type overwrites the earlier value.
      if (e.getValue()[0] != null && e.getValue()[1] != null) {
        result.add(new VagrantStatus(e.getKey(), e.getValue()[0], e.getValue()[1]));
      }
    }
    return result;
  }

  @NotNull
  private static ProcessOutput run(@Nullable Project project, @NotNull String vagrantExecutable, @NotNull String folder,
                                   @NotNull String... commands) throws IOException {
    GeneralCommandLine commandLine = VagrantTask.create(project, vagrantExecutable, folder, commands).createCommandLine();
    ProcessOutput output;
    try {
      output = new CapturingProcessHandler(commandLine).runProcess();
    }
    catch (ExecutionException e) {
      // Wrapped so callers handle IOException only, and the message is kept.
      throw new IOException(e.getMessage(), e);
    }
    // Any nonzero exit is an error carrying stderr, so the parsers only ever see output of
    // successful runs.
    if (output.getExitCode() != 0) {
      throw new IOException(commandLine.getCommandLineString() + " failed (exit code " + output.getExitCode() + "): " + output.getStderr().trim());
    }
    return output;
  }
}
