// Stand-in for the host IDE's kind of remote credentials that name a Vagrant machine.
package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.VagrantBasedCredentialsHolder;

public final class VagrantCredentialsType extends CredentialsType<VagrantBasedCredentialsHolder> {
  private static final VagrantCredentialsType INSTANCE = new VagrantCredentialsType();

  private VagrantCredentialsType() {
  }

  public static VagrantCredentialsType getInstance() {
    return INSTANCE;
  }
}
