package com.jetbrains.plugins.vagrant;

import org.jetbrains.annotations.NotNull;

/**
 * A Vagrant plugin as "vagrant plugin list" prints it, e.g. "vagrant-vbguest (0.21.0, global)": name and version.
 */
public class VagrantPlugin extends VagrantItem {
  /**
   * The whole line is passed on exactly as Vagrant prints it.
   */
  public VagrantPlugin(@NotNull String line) {
    super(line);
  }
}
