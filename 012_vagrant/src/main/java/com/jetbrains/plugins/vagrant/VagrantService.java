package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.plugins.vagrant.state.global.GlobalStatus;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Application service: one VagrantInstance per folder (so their caches are shared), the Vagrant executable, and
 * Vagrant's global state under VAGRANT_HOME (default ~/.vagrant.d).
 */
public class VagrantService {
  private static final String VAGRANT_HOME_ENV = "VAGRANT_HOME";

  /**
   * computeIfAbsent on a ConcurrentHashMap creates at most one instance per key. Keys are folder
   * strings as given, so "/p" and "/p/" get different instances.
   */
  private final Map<String, VagrantInstance> myInstances = new ConcurrentHashMap<>();
  @Nullable
  private volatile GlobalStatus myGlobalStatus;

  public static VagrantService getInstance() {
    return ApplicationManager.getApplication().getService(VagrantService.class);
  }

  @NotNull
  public VagrantInstance getVagrantInstance(@NotNull String folder) {
    // An instance is never removed once created.
    return myInstances.computeIfAbsent(folder, VagrantInstance::new);
  }

  /**
   * The executable from the settings; when none is set, the one found on PATH, else plain "vagrant".
   */
  @NotNull
  public String getVagrantExecutable() {
    String executable = VagrantSettings.getInstance().getVagrantExecutable();
    // The setting defaults to the empty string, which counts as unset.
    if (StringUtil.isEmpty(executable)) {
      executable = detectVagrantExecutable();
    }
    // Never null: falls back to plain "vagrant" for the system to look up when it runs.
    return StringUtil.isEmpty(executable) ? "vagrant" : executable;
  }

  /**
   * The executable from the settings; when none is set and askIfNotSet, the user picks one, which is stored.
   */
  @Nullable
  public String getVagrantExecutable(@Nullable Project project, boolean askIfNotSet) {
    String executable = VagrantSettings.getInstance().getVagrantExecutable();
    // Without askIfNotSet, an unset setting comes back as the empty string, not null.
    if (StringUtil.isEmpty(executable) && askIfNotSet) {
      executable = VagrantUtil.askVagrantExecutablePath(project);
      // Only a non-empty choice is stored; a cancelled pick leaves the setting unset.
      if (!StringUtil.isEmpty(executable)) {
        VagrantSettings.getInstance().setVagrantExecutable(executable);
      }
    }
    return executable;
  }

  /**
   * The first "vagrant" executable on PATH, or null.
   */
  @Nullable
  public String detectVagrantExecutable() {
    String path = EnvironmentUtil.getValue("PATH");
    if (path == null) {
      return null;
    }
    // On Windows only vagrant.exe is looked for.
    String name = SystemInfo.isWindows ? "vagrant.exe" : "vagrant";
    // Directories are searched in PATH order; the first executable file found wins.
    for (String dir : path.split(File.pathSeparator)) {
      File file = new File(dir, name);
      if (file.isFile() && file.canExecute()) {
        return file.getAbsolutePath();
      }
    }
    return null;
  }

  @NotNull
  public GlobalStatus getGlobalStatus() {
    Path vagrantHome = getVagrantHome();
    GlobalStatus status = myGlobalStatus;
    // The cached status is rebuilt when VAGRANT_HOME now points elsewhere, so a changed
    // environment is not served stale state.
    if (status == null || !status.getVagrantHome().equals(vagrantHome)) {
      status = new GlobalStatus(vagrantHome);
      myGlobalStatus = status;
    }
    return status;
  }

  @NotNull
  private static Path getVagrantHome() {
    String home = EnvironmentUtil.getValue(VAGRANT_HOME_ENV);
    // An empty VAGRANT_HOME counts as unset.
    return StringUtil.isEmpty(home) ? Paths.get(System.getProperty("user.home"), ".vagrant.d") : Paths.get(home);
  }
}
