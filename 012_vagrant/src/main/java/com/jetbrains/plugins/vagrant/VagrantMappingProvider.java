/*
 * Supplies path mappings for remote SDKs that connect through Vagrant, reading the replicated
 * folders of the chosen machine from its VagrantInstance. accepts picks only data with the Vagrant
 * credentials type.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.ext.CredentialsCase;
import com.intellij.remote.ext.PathMappingProviderEx;
import com.intellij.remote.ext.PathMappingType;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * Collects mappings between local and remote filesystems of Vagrant machines.
 */
public class VagrantMappingProvider extends PathMappingProviderEx {

  @Override
  @NotNull
  public PathMappingType getMappingType() {
    return PathMappingType.REPLICATED_FOLDER;
  }

  @NotNull
  @Override
  public String getProviderPresentableName(@NotNull RemoteSdkAdditionalData data) {
    return "VagrantFile";
  }

  @Override
  public boolean accepts(@Nullable RemoteSdkAdditionalData data) {
    // Null data is rejected before the connection type is read.
    return data != null && data.connectionCredentials().getRemoteConnectionType() == VagrantCredentialsType.getInstance();
  }

  @NotNull
  @Override
  public PathMappingSettings getPathMappingSettings(@NotNull Project project, @NotNull RemoteSdkAdditionalData data) {
    final PathMappingSettings mappingSettings = new PathMappingSettings();
    // The callback runs only for Vagrant credentials; for any other type the returned settings
    // stay empty.
    data.switchOnConnectionType(CredentialsCase.create(VagrantCredentialsType.getInstance(), cred -> {
      final VagrantInstance instance = VagrantService.getInstance().getVagrantInstance(cred.getVagrantFolder());
      // The instance comes from the Vagrant folder in the credentials, and only mappings for the
      // named machine are added.
      mappingSettings.addAll(instance.getPathMapping(cred.getMachineName()));
    }));
    return mappingSettings;
  }
}
