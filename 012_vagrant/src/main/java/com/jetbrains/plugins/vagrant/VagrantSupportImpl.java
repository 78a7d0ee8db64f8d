/*
 * Implements the platform's Vagrant support hooks by handing each request to VagrantUtil,
 * VagrantService, VagrantManager or VagrantFileConfig. Only computeVagrantSettings works
 * asynchronously: it queues the credential lookup on one dedicated thread and returns a future.
 * The other methods run on the caller's thread. Locating the Vagrant folder prefers the project's
 * current instance and otherwise falls back to a content root that directly holds a Vagrantfile.
 */
package com.jetbrains.plugins.vagrant;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.VagrantSupport;
import com.intellij.util.ConcurrencyUtil;
import com.intellij.util.PathMappingSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VagrantSupportImpl extends VagrantSupport {
  @Override
  public ListenableFuture<RemoteCredentials> computeVagrantSettings(@Nullable final Project project,
                                                                    @NotNull final String vagrantFolder,
                                                                    @Nullable final String machineName) {
    // The lookup runs on the single "Vagrant support" thread, so concurrent calls are served one
    // after another; any exception the lookup throws reaches the caller through the returned
    // future, not at call time.
    return compute(() -> {
      final VagrantInstance vagrantInstance = VagrantService.getInstance().getVagrantInstance(vagrantFolder);
      final VagrantSshConfig config = vagrantInstance.getSshConfig(machineName);
      final RemoteCredentials credentials = VagrantSshConfig.createRemoteCredentials(config);
      return credentials;
    });
  }

  @NotNull
  @Override
  public RemoteCredentials getCredentials(@NotNull String vagrantFolder, @Nullable String machineName) throws IOException {
    return VagrantUtil.getVagrantCredentials(vagrantFolder, machineName);
  }

  @Override
  public boolean checkVagrantRunning(@NotNull String vagrantFolder, @Nullable String machineName, boolean askToRunIfDown) {
    return VagrantUtil.checkVagrantRunning(vagrantFolder, machineName, askToRunIfDown);
  }

  @Override
  public void runVagrant(@NotNull String vagrantFolder, @Nullable String machineName) throws ExecutionException {
    VagrantUtil.runVagrant(vagrantFolder, machineName);
  }


  @Nullable
  public final PathMappingSettings getMappedFolders(@NotNull String vagrantFolder) {
    // Returns null when VagrantFileConfig finds nothing for the folder; otherwise whatever custom
    // mappings that config reports.
    VagrantFileConfig config = VagrantFileConfig.findInFolder(vagrantFolder);
    if (config == null) {
      return null;
    }
    return config.getCustomMappings();
  }

  @Override
  public Collection<? extends RemoteConnector> getVagrantInstancesConnectors(@NotNull final Project project) {
    // Builds one connector per listed instance, in listing order; a project with no instances
    // yields an empty list.
    final List<RemoteConnector> result = new ArrayList<>();
    for (VagrantInstance vi : VagrantManager.getInstance(project).listInstances()) {
      result.add(vi.toRemoteConnector(project));
    }
    return result;
  }

  @Override
  public boolean isVagrantInstance(@Nullable VirtualFile dir) {
    // Only a child named exactly "Vagrantfile" directly inside the directory counts;
    // subdirectories are not searched, and a null directory is simply false.
    return dir != null && dir.findChild("Vagrantfile") != null;
  }


  @Override
  public List<String> getMachineNames(@NotNull String instanceFolder) {
    return VagrantService.getInstance().getVagrantInstance(instanceFolder).getVagrantMachines();
  }

  @Override
  @Nullable
  public String findVagrantFolder(@NotNull Project project) {
    // The current instance is used only when it has a Vagrantfile; otherwise the first matching
    // content root, in the order the root manager returns them, wins, and null means neither
    // source matched.
    VagrantInstance instance = VagrantManager.getInstance(project).currentInstance();
    if (instance != null && instance.getVagrantFile() != null) {
      return instance.getFolder();
    }

    for (VirtualFile file : ProjectRootManager.getInstance(project).getContentRoots()) {
      if (isVagrantInstance(file)) {
        return file.getPath();
      }
    }

    return null;
  }

  /**
   * Every asynchronous computation in this class shares the one executor below.
   */
  private static <T> ListenableFuture<T> compute(Callable<T> callable) {
    return ExecutorServiceHolder.ourThreadExecutorsService.submit(callable);
  }

  /**
   * Nesting the executor in a holder class delays creating its thread until compute first touches
   * it, through lazy class initialisation.
   */
  private static class ExecutorServiceHolder {

    /**
     * A single named thread wrapped by Guava's decorator so that submit returns a
     * ListenableFuture.
     */
    private static final ListeningExecutorService ourThreadExecutorsService = MoreExecutors
      .listeningDecorator(ConcurrencyUtil.newSingleThreadExecutor("Vagrant support"));

  }
}
