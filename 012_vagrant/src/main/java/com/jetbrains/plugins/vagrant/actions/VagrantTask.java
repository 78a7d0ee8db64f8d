package com.jetbrains.plugins.vagrant.actions;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.vagrant.VagrantManager;
import com.jetbrains.plugins.vagrant.VagrantProjectSettings;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One run of the Vagrant executable with the given subcommand, e.g. "box list", with the project's environment
 * variables and, when the project names one, its provider as VAGRANT_DEFAULT_PROVIDER.
 */
public final class VagrantTask {
  @Nullable
  private final Project myProject;
  @NotNull
  private final String myVagrantPath;
  @Nullable
  private final String myFolder;
  @NotNull
  private final String[] myCommands;

  private VagrantTask(@Nullable Project project, @NotNull String vagrantPath, @Nullable String folder, @NotNull String[] commands) {
    myProject = project;
    myVagrantPath = vagrantPath;
    myFolder = folder;
    myCommands = commands;
  }

  /**
   * @param folder the folder to run in; null keeps the current one
   */
  @NotNull
  public static VagrantTask create(@Nullable Project project, @NotNull String vagrantPath, @Nullable String folder, @NotNull String... commands) {
    return new VagrantTask(project, vagrantPath, folder, commands);
  }

  @NotNull
  public GeneralCommandLine createCommandLine() {
    GeneralCommandLine commandLine = new GeneralCommandLine();
    commandLine.setExePath(myVagrantPath);
    commandLine.addParameters(myCommands);
    // An empty folder counts as none, so the process keeps the current working directory instead
    // of being given an empty path.
    if (!StringUtil.isEmpty(myFolder)) {
      commandLine.withWorkDirectory(myFolder);
    }
    // Without a project, neither the project's variables nor its provider are added.
    if (myProject != null) {
      // The map is copied, so putting the provider below never changes the one VagrantManager
      // returns.
      Map<String, String> env = new HashMap<>(VagrantManager.getInstance(myProject).getEnvs());
      String provider = VagrantProjectSettings.getInstance(myProject).getProvider();
      if (!StringUtil.isEmpty(provider)) {
        // This is put after the copy, so the project's provider wins over a
        // VAGRANT_DEFAULT_PROVIDER among the project's variables.
        env.put("VAGRANT_DEFAULT_PROVIDER", provider);
      }
      commandLine.withEnvironment(env);
    }
    return commandLine;
  }
}
