// Stand-in for the host IDE's JVM options files: the bundled (platform) file in the IDE's bin folder and the user's
// copy in the config folder (folders from the idea.home.path and idea.config.path properties, default the working folder).
package com.intellij.diagnostic;

import java.nio.file.Path;

public final class VMOptions {
  public enum MemoryKind {
    HEAP("Xmx"), MIN_HEAP("Xms"), METASPACE("XX:MaxMetaspaceSize="), CODE_CACHE("XX:ReservedCodeCacheSize=");

    public final String optionName;

    MemoryKind(String optionName) {
      this.optionName = optionName;
    }
  }

  private VMOptions() {
  }

  /**
   * The file name is fixed in this stub; IntelliJ derives it from the product and system
   * (idea64.exe.vmoptions on Windows).
   */
  public static Path getPlatformOptionsFile() {
    return Path.of(System.getProperty("idea.home.path", "."), "bin", "idea64.vmoptions");
  }

  public static Path getUserOptionsFile() {
    return Path.of(System.getProperty("idea.config.path", "."), "idea64.vmoptions");
  }
}
