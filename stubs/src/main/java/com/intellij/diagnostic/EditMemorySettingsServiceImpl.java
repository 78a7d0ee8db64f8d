// Stand-in for the host IDE's memory-settings service: writes a memory option (e.g. -Xmx2048m) into the user's
// JVM options file, replacing the line that set it before.
package com.intellij.diagnostic;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class EditMemorySettingsServiceImpl {
  public Path getUserOptionsFile() {
    return VMOptions.getUserOptionsFile();
  }

  public void save(VMOptions.MemoryKind option, int value) {
    Path file = getUserOptionsFile();
    String prefix = "-" + option.optionName;
    try {
      List<String> lines = Files.exists(file) ? new ArrayList<>(Files.readAllLines(file)) : new ArrayList<>();
      lines.removeIf(line -> line.trim().startsWith(prefix));
      lines.add(prefix + value + "m");
      if (file.getParent() != null) Files.createDirectories(file.getParent());
      Files.write(file, lines);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
