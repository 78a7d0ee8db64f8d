// Stand-in for the host IDE's credentials of an SDK that lives in a Vagrant machine.
package com.intellij.remote;

public class VagrantBasedCredentialsHolder {
  private String myVagrantFolder;
  private String myMachineName;

  public VagrantBasedCredentialsHolder(String vagrantFolder, String machineName) {
    myVagrantFolder = vagrantFolder;
    myMachineName = machineName;
  }

  public String getVagrantFolder() {
    return myVagrantFolder;
  }

  public String getMachineName() {
    return myMachineName;
  }
}
