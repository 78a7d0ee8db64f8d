// Stand-in for the host IDE's data of an SDK on a remote host.
package com.intellij.remote;

import com.intellij.remote.ext.CredentialsCase;

public interface RemoteSdkAdditionalData {
  RemoteConnectionCredentialsWrapper connectionCredentials();

  default void switchOnConnectionType(CredentialsCase<?>... cases) {
    connectionCredentials().switchType(cases);
  }
}
