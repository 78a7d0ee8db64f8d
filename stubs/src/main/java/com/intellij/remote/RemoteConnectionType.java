// Stand-in for the host IDE's kinds of remote connection.
package com.intellij.remote;

public enum RemoteConnectionType {
  CURRENT_VAGRANT
}
