// Stand-in for the host IDE's source of remote credentials (a server, an SDK, a VM).
package com.intellij.remote;

import com.intellij.util.Consumer;

public interface RemoteConnector {
  String getId();

  String getName();

  RemoteConnectionType getType();

  void produceRemoteCredentials(Consumer<? super RemoteCredentials> consumer);

  Object getConnectorKey();
}
