// Stand-in for the host IDE's kinds of remote connection.
package com.intellij.remote;

public enum RemoteConnectionType {
  NONE, SAME_AS_PROJECT, DEPLOYMENT_SERVER, REMOTE_SDK, CURRENT_VAGRANT
}
