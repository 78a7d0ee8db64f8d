package com.intellij.ide.N.N;

import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

/** A licence session of a product: what it was opened with. */
public class R extends W {
  private final ClientApplication application;
  private final List<?> productPlugins;
  private final String edition;
  private final String version;
  private final String build;
  private final List<com.intellij.ide.N.D.N> plugins;
  private final String licenseServerUrl;
  private final long key;
  private final CompletableFuture<Project> defaultProject;
  private final BiConsumer<Project, Boolean> disconnect;
  private final BiConsumer<Project, LicensingFacade> publish;
  private final File configDir;

  public R(ClientApplication application, List<?> productPlugins, String edition, String version, String build, List<com.intellij.ide.N.D.N> plugins,
           String licenseServerUrl, long key, CompletableFuture<Project> defaultProject, BiConsumer<Project, Boolean> disconnect,
           BiConsumer<Project, LicensingFacade> publish, File configDir) {
    this.application = application;
    this.productPlugins = productPlugins;
    this.edition = edition;
    this.version = version;
    this.build = build;
    this.plugins = plugins;
    this.licenseServerUrl = licenseServerUrl;
    this.key = key;
    this.defaultProject = defaultProject;
    this.disconnect = disconnect;
    this.publish = publish;
    this.configDir = configDir;
  }
}
