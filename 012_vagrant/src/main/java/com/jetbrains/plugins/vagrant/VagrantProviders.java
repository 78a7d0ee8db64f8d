package com.jetbrains.plugins.vagrant;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Providers that Vagrant plugins add, by plugin name.
 */
public final class VagrantProviders {
  /**
   * Map.of takes at most ten pairs, and this map already has ten; it also rejects duplicate keys
   * when the class loads.
   */
  private static final Map<String, String> PROVIDERS_BY_PLUGIN = Map.of(
    "vagrant-vmware-desktop", "vmware_desktop",
    "vagrant-vmware-fusion", "vmware_fusion",
    "vagrant-vmware-workstation", "vmware_workstation",
    "vagrant-parallels", "parallels",
    "vagrant-libvirt", "libvirt",
    "vagrant-lxc", "lxc",
    "vagrant-aws", "aws",
    "vagrant-google", "google",
    "vagrant-azure", "azure",
    "vagrant-digitalocean", "digital_ocean");

  private VagrantProviders() {
  }

  /**
   * The provider a plugin adds, e.g. "parallels" for "vagrant-parallels"; null for a plugin that adds none.
   */
  @Nullable
  public static String providerForPlugin(@NotNull String pluginName) {
    // Exact, case-sensitive lookup. A plugin name that is not listed gives null.
    return PROVIDERS_BY_PLUGIN.get(pluginName);
  }
}
