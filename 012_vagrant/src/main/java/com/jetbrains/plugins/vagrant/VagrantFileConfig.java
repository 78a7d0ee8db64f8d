package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.PathMappingSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the Vagrantfile of a folder says, read from its text: the machines it defines ("config.vm.define")
 * and the folders it syncs ("vm.synced_folder"), besides the project folder, which Vagrant syncs as
 * /vagrant unless the file disables or remaps it.
 */
public class VagrantFileConfig {
  private static final Logger LOG = Logger.getInstance(VagrantFileConfig.class);
  /**
   * Takes the name after ':', '"' or '\'': "config.vm.define \"web\"" and "config.vm.define :db"
   * give web and db. The name may use only letters, digits, '_', '.' and '-'.
   */
  private static final Pattern DEFINE = Pattern.compile("^\\s*\\w+\\.vm\\.define\\s+[:\"']([\\w.-]+)");
  /**
   * The first quoted argument is the host path and the second the guest path. Group 3 is the rest
   * of the line, where options such as disabled appear.
   */
  private static final Pattern SYNCED_FOLDER =
    Pattern.compile("^\\s*\\w+\\.vm\\.synced_folder\\s+[\"']([^\"']*)[\"']\\s*,\\s*[\"']([^\"']*)[\"'](.*)");
  /**
   * Matches both Ruby hash styles, "disabled: true" and ":disabled => true".
   */
  private static final Pattern DISABLED = Pattern.compile("disabled:\\s*true|:disabled\\s*=>\\s*true");

  @NotNull
  private final String myFolder;
  @NotNull
  private final List<String> myMachineNames = new ArrayList<>();
  /**
   * Guest path to host path, in the order the file gives them.
   */
  @NotNull
  private final Map<String, String> mySyncedFolders = new LinkedHashMap<>();

  private VagrantFileConfig(@NotNull String folder, @NotNull List<String> lines) {
    myFolder = folder;
    // Added first so the project folder stays mapped unless a line remaps or disables that guest
    // path. Putting the same key again keeps its first place.
    mySyncedFolders.put(VagrantInstance.DEFAULT_SHARED_FOLDER, ".");
    for (String line : lines) {
      // Only whole-line comments are skipped; a comment after code stays part of the line.
      if (line.trim().startsWith("#")) {
        continue;
      }
      Matcher define = DEFINE.matcher(line);
      // Each line is matched on its own; lines inside any machine's block count.
      if (define.find()) {
        myMachineNames.add(define.group(1));
      }
      Matcher synced = SYNCED_FOLDER.matcher(line);
      if (synced.find()) {
        // Disabling drops the guest path, including the default one and any earlier mapping to it.
        if (DISABLED.matcher(synced.group(3)).find()) {
          mySyncedFolders.remove(synced.group(2));
        }
        else {
          // A later line for the same guest path replaces the earlier host path.
          mySyncedFolders.put(synced.group(2), synced.group(1));
        }
      }
    }
  }

  /**
   * Null when the folder has no readable Vagrantfile.
   */
  @Nullable
  public static VagrantFileConfig findInFolder(@NotNull String folder) {
    Path file = Paths.get(folder, "Vagrantfile");
    // A missing Vagrantfile, or a directory of that name, gives null without logging.
    if (!Files.isRegularFile(file)) {
      return null;
    }
    try {
      return new VagrantFileConfig(folder, Files.readAllLines(file));
    }
    catch (IOException e) {
      // Read errors are logged at debug level only, and the caller gets null as for a missing
      // file.
      LOG.debug("Cannot read " + file, e);
      return null;
    }
  }

  /**
   * The synced folders of all machines, host paths made absolute against the Vagrant folder.
   */
  @NotNull
  public PathMappingSettings getCustomMappings() {
    PathMappingSettings settings = new PathMappingSettings();
    for (Map.Entry<String, String> e : mySyncedFolders.entrySet()) {
      // Relative host paths are resolved against the Vagrant folder; absolute ones stay as they
      // are. With folder /p, "." gives /p and "../x" gives /x.
      settings.addMapping(Paths.get(myFolder).resolve(e.getValue()).normalize().toString(), e.getKey());
    }
    return settings;
  }

  /**
   * The names of the machines the file defines; empty for a file with only Vagrant's one "default" machine.
   */
  @NotNull
  public List<String> getMachineConfigurationNames() {
    return myMachineNames;
  }
}
