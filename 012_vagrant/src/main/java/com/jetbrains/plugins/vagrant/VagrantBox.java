package com.jetbrains.plugins.vagrant;

import org.jetbrains.annotations.NotNull;

/**
 * A box as "vagrant box list" prints it, e.g. "lucid32 (virtualbox)": name and provider.
 */
public class VagrantBox extends VagrantItem {
  /**
   * The whole line is passed on exactly as Vagrant prints it.
   */
  public VagrantBox(@NotNull String line) {
    super(line);
  }
}
