package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.application.ApplicationManager;

import org.jetbrains.annotations.NotNull;

/**
 * Application settings: the Vagrant executable.
 */
public class VagrantSettings {
  /**
   * Empty means not set; the field is never null.
   */
  @NotNull
  private String myVagrantExecutable = "";

  public static VagrantSettings getInstance() {
    return ApplicationManager.getApplication().getService(VagrantSettings.class);
  }

  @NotNull
  public String getVagrantExecutable() {
    return myVagrantExecutable;
  }

  public void setVagrantExecutable(@NotNull String vagrantExecutable) {
    myVagrantExecutable = vagrantExecutable;
  }
}
