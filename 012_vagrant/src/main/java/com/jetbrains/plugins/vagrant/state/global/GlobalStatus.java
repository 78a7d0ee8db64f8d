package com.jetbrains.plugins.vagrant.state.global;

import com.jetbrains.plugins.vagrant.state.FileCacheWithDefaultResolver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

/**
 * Vagrant's global state under its home folder: the machine index, which Vagrant rewrites whenever a machine is
 * created or changes state. It is read again only when the file has changed.
 */
public class GlobalStatus {
  @NotNull
  private final Path myVagrantHome;
  @NotNull
  private final Path myMachineIndexPath;
  @NotNull
  private final FileCacheWithDefaultResolver<MachineIndex> myMachineIndexCache;

  public GlobalStatus(@NotNull Path vagrantHome) {
    myVagrantHome = vagrantHome;
    // <home>/data/machine-index/index.
    myMachineIndexPath = vagrantHome.resolve("data").resolve("machine-index").resolve("index");
    // The parse runs again only when the cache finds the file changed.
    myMachineIndexCache = new FileCacheWithDefaultResolver<>(myMachineIndexPath, path -> MachineIndex.Companion.parse(path.toFile()));
  }

  @NotNull
  public Path getVagrantHome() {
    return myVagrantHome;
  }

  @NotNull
  public Path getMachineIndexPath() {
    return myMachineIndexPath;
  }

  /**
   * An empty index while Vagrant has made no machine yet (no index file).
   */
  @NotNull
  public MachineIndex getMachineIndex() throws IOException {
    // Checked on every call before the cache, so a missing file gives a fresh empty index
    // (machines null) and never reaches the cache.
    if (!Files.exists(myMachineIndexPath)) {
      return new MachineIndex(null);
    }
    return myMachineIndexCache.getContent();
  }
}
