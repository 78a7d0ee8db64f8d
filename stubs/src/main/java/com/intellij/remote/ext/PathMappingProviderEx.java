// Stand-in for the host IDE's path-mapping extension: plug-ins register providers of local-to-remote mappings.
package com.intellij.remote.ext;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.util.PathMappingSettings;

import java.util.ArrayList;
import java.util.List;

public abstract class PathMappingProviderEx {
  public static final ExtensionPointName<PathMappingProviderEx> EP_NAME = ExtensionPointName.create("com.intellij.remote.pathMappingProvider");

  public abstract PathMappingType getMappingType();

  public abstract String getProviderPresentableName(RemoteSdkAdditionalData data);

  public abstract boolean accepts(RemoteSdkAdditionalData data);

  public abstract PathMappingSettings getPathMappingSettings(Project project, RemoteSdkAdditionalData data);

  /** The registered providers that accept the SDK data. */
  public static List<PathMappingProviderEx> getSuitableMappingProviders(RemoteSdkAdditionalData data) {
    List<PathMappingProviderEx> result = new ArrayList<>();
    for (PathMappingProviderEx provider : EP_NAME.getExtensionList()) {
      if (provider.accepts(data)) result.add(provider);
    }
    return result;
  }
}
