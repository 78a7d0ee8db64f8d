// Stand-in for the host IDE's paths: home is the working directory; configuration lives under idea.config.path
// (a folder in the temporary directory by default).
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {
  }

  public static String getHomePath() {
    return System.getProperty("idea.home.path", Path.of("").toAbsolutePath().toString());
  }

  /** The config folder the IDE was started with (the same as [getConfigDir] here). */
  public static Path getOriginalConfigDir() {
    return getConfigDir();
  }

  public static Path getConfigDir() {
    return Path.of(System.getProperty("idea.config.path", Path.of(System.getProperty("java.io.tmpdir"), "ide-config").toString()));
  }

  /** The folder of the IDE's logs (under the configuration's parent by default, as the system folder is). */
  public static String getLogPath() {
    return System.getProperty("idea.log.path", getConfigDir().resolveSibling("log").toString());
  }
}
