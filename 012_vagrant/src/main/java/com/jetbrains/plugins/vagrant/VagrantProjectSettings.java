package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.project.Project;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Project settings: the Vagrant instance folder, the provider and the environment variables Vagrant runs with.
 */
public class VagrantProjectSettings {
  @Nullable
  private String myInstanceFolder;
  @Nullable
  private String myProvider;
  /**
   * Never null; it starts empty.
   */
  @NotNull
  private Map<String, String> myEnvs = new HashMap<>();

  /**
   * One instance per project.
   */
  public static VagrantProjectSettings getInstance(@NotNull Project project) {
    return project.getService(VagrantProjectSettings.class);
  }

  @Nullable
  public String getInstanceFolder() {
    return myInstanceFolder;
  }

  public void setInstanceFolder(@Nullable String instanceFolder) {
    myInstanceFolder = instanceFolder;
  }

  @Nullable
  public String getProvider() {
    return myProvider;
  }

  public void setProvider(@Nullable String provider) {
    myProvider = provider;
  }

  @NotNull
  public Map<String, String> getEnvs() {
    // The map is returned as held, so changing it changes the settings.
    return myEnvs;
  }

  public void setEnvs(@NotNull Map<String, String> envs) {
    // The given map itself is kept, not a copy.
    myEnvs = envs;
  }
}
