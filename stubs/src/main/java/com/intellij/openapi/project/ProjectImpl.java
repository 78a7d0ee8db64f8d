// Stand-in for a project the host IDE has opened: a folder, with project services made on first request.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ServiceContainer;

import java.nio.file.Path;

public final class ProjectImpl implements Project {
  private final Path basePath;
  private final ServiceContainer services = new ServiceContainer("projectService", this);

  public ProjectImpl(Path basePath) {
    this.basePath = basePath;
  }

  @Override
  public String getName() {
    return basePath.getFileName().toString();
  }

  @Override
  public String getBasePath() {
    return basePath.toString();
  }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    return services.getService(serviceClass);
  }
}
