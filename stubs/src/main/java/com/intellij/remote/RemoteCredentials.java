// Stand-in for the host IDE's SSH credentials of a remote host.
package com.intellij.remote;

public interface RemoteCredentials {
  String getHost();

  int getPort();

  String getUserName();

  String getPrivateKeyFile();

  boolean isUseKeyPair();
}
