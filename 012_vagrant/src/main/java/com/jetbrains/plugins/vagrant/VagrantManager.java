/*
 * Finds the Vagrant folder for a project, preferring the folder saved in project settings and
 * otherwise the first content root that contains a Vagrantfile, and turns it into a
 * VagrantInstance through VagrantService. It also passes through the saved environment variables
 * and the executable lookup.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VagrantManager {

  private final Project myProject;

  public VagrantManager(@NotNull Project project) {
    myProject = project;
  }

  @NotNull
  public Project getProject() {
    return myProject;
  }

  public static VagrantManager getInstance(@NotNull final Project project) {
    // Returns the project-level service, so each project has its own manager.
    return project.getService(VagrantManager.class);
  }

  @NotNull
  public List<VagrantInstance> listInstances() {
    List<VagrantInstance> result = new ArrayList<>();
    String instanceFolder = getInstanceFolder();
    if (!StringUtil.isEmpty(instanceFolder)) {
      result.add(fromFolder(instanceFolder));
    }
    return result;
  }

  /**
   * Keeps null as null, so currentInstance can return null when no folder is found.
   */
  @Contract("null -> null; !null -> !null")
  private static VagrantInstance fromFolder(@Nullable String folder) {
    if (folder == null) {
      return null;
    }
    return VagrantService.getInstance().getVagrantInstance(folder);
  }

  @Nullable
  public VagrantInstance currentInstance() {
    return fromFolder(getInstanceFolder());
  }

  @Nullable
  public String getVagrantExecutable(boolean askIfNotSet) {
    return VagrantService.getInstance().getVagrantExecutable(myProject, askIfNotSet);
  }

  public boolean haveInstance() {
    final String instanceFolder = getInstanceFolder();
    return !StringUtil.isEmpty(instanceFolder);
  }

  @Nullable
  public String getInstanceFolder() {
    final VagrantProjectSettings settings = VagrantProjectSettings.getInstance(myProject);
    String instanceFolder = settings.getInstanceFolder();
    // Detection runs only when the setting is null or empty, and it runs again on every call
    // because its result is not saved.
    if (StringUtil.isEmpty(instanceFolder)) {
      instanceFolder = detectInstanceInCurrentProject();
    }
    return instanceFolder;
  }

  @NotNull
  public Map<String, String> getEnvs() {
    final VagrantProjectSettings settings = VagrantProjectSettings.getInstance(myProject);
    return settings.getEnvs();
  }

  @Nullable
  public String detectInstanceInCurrentProject() {
    // Roots are checked in the order given, and the first with a Vagrantfile at its top level
    // wins.
    for (VirtualFile root : ProjectRootManager.getInstance(myProject).getContentRoots()) {
      if (isVagrantInstance(root)) {
        return root.getPath();
      }
    }
    return null;
  }

  private static boolean isVagrantInstance(@NotNull VirtualFile folder) {
    return folder.findChild("Vagrantfile") != null;
  }
}
