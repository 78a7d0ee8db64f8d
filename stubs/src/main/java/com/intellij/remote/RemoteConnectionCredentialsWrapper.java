// Stand-in for the host IDE's holder of a remote SDK's credentials and their kind.
package com.intellij.remote;

import com.intellij.remote.ext.CredentialsCase;
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType;

public class RemoteConnectionCredentialsWrapper {
  private CredentialsType<?> myType;
  private Object myCredentials;

  public void setVagrantConnectionType(VagrantBasedCredentialsHolder holder) {
    myType = VagrantCredentialsType.getInstance();
    myCredentials = holder;
  }

  public CredentialsType<?> getRemoteConnectionType() {
    return myType;
  }

  /** Hands the credentials to the case of their kind, if there is one. */
  @SuppressWarnings("unchecked")
  public void switchType(CredentialsCase<?>... cases) {
    for (CredentialsCase<?> c : cases) {
      if (c.getType() == myType) {
        ((CredentialsCase<Object>)c).process(myCredentials);
        return;
      }
    }
  }
}
