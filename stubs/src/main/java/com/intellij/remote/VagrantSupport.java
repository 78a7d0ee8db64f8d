// Stand-in for the host IDE's Vagrant entry point: the application service a Vagrant plug-in implements.
package com.intellij.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public abstract class VagrantSupport {
  public static VagrantSupport getInstance() {
    return ApplicationManager.getApplication().getService(VagrantSupport.class);
  }

  public abstract ListenableFuture<RemoteCredentials> computeVagrantSettings(Project project, String vagrantFolder, String machineName);

  public abstract RemoteCredentials getCredentials(String vagrantFolder, String machineName) throws IOException;

  public abstract boolean checkVagrantRunning(String vagrantFolder, String machineName, boolean askToRunIfDown);

  public abstract void runVagrant(String vagrantFolder, String machineName) throws ExecutionException;

  public abstract Collection<? extends RemoteConnector> getVagrantInstancesConnectors(Project project);

  public abstract boolean isVagrantInstance(VirtualFile dir);

  public abstract List<String> getMachineNames(String instanceFolder);

  public abstract String findVagrantFolder(Project project);

  public static class MultipleMachinesException extends Exception {
  }
}
