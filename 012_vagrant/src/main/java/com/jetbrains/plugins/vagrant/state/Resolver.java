package com.jetbrains.plugins.vagrant.state;

import java.io.IOException;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

/**
 * Computes the content a file cache holds for a path, e.g. by parsing the file or running a command.
 */
@FunctionalInterface
public interface Resolver<T> {
  /**
   * A null result is not kept: a plain FileCache calls resolve again on the next read.
   */
  T resolve(@NotNull Path path) throws IOException;
}
