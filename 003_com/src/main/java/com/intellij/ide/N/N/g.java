package com.intellij.ide.N.N;

import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/** A licence session of a product that lists the flagged plug-in: what it was opened with. */
public class g extends W {
  private final long key;
  private final ClientApplication application;
  private final String edition;
  private final String version;
  /**
   * Kept as the caller's list rather than a copy, so later changes to it show here.
   */
  private final List<com.intellij.ide.N.D.N> plugins;
  private final String licenseServerUrl;
  /**
   * The future is kept as given; nothing here waits on it.
   */
  private final CompletableFuture<Project> defaultProject;
  private final BiConsumer<Project, Boolean> disconnect;
  private final BiConsumer<Project, LicensingFacade> publish;
  private final File configDir;

  /**
   * Unlike R, the key comes first here, and there are no product plug-ins or build; every argument
   * is kept as given.
   */
  public g(long key, ClientApplication application, String edition, String version, List<com.intellij.ide.N.D.N> plugins, String licenseServerUrl,
           CompletableFuture<Project> defaultProject, BiConsumer<Project, Boolean> disconnect,
           BiConsumer<Project, LicensingFacade> publish, File configDir) {
    this.key = key;
    this.application = application;
    this.edition = edition;
    this.version = version;
    this.plugins = plugins;
    this.licenseServerUrl = licenseServerUrl;
    this.defaultProject = defaultProject;
    this.disconnect = disconnect;
    this.publish = publish;
    this.configDir = configDir;
  }
}
