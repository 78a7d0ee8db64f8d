/*
 * Resolves SSH settings, machine statuses and host-to-guest path mappings for one Vagrant project
 * folder, caching the results of Vagrant CLI calls and parsed state files. SSH configs sit in a
 * per-machine cache built on the global machine index path with a 30-second validity period.
 * Machine statuses come from a cache built on the folder's Vagrantfile and are then overlaid with
 * matching entries from the global machine index. Path mappings are read from the machine's
 * synced_folders file, falling back to the Vagrantfile's custom mappings on any failure. The inner
 * connector exposes the folder as a remote connection and asks the user to pick a machine when
 * there are several.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.ListPopup;
import com.intellij.openapi.ui.popup.ListPopupStep;
import com.intellij.openapi.ui.popup.PopupStep;
import com.intellij.openapi.ui.popup.util.BaseListPopupStep;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.IdeFrame;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.remote.RemoteConnectionType;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.VagrantSupport;
import com.intellij.util.Consumer;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.vagrant.cli.VagrantCli;
import com.jetbrains.plugins.vagrant.cli.VagrantStatus;
import com.jetbrains.plugins.vagrant.state.FileCache;
import com.jetbrains.plugins.vagrant.state.FileCacheWithDefaultResolver;
import com.jetbrains.plugins.vagrant.state.FileCacheWithValidityPeriodFallback;
import com.jetbrains.plugins.vagrant.state.Resolver;
import com.jetbrains.plugins.vagrant.state.global.MachineData;
import com.jetbrains.plugins.vagrant.state.global.MachineIndex;
import com.jetbrains.plugins.vagrant.state.vm.SyncedFolder;
import com.jetbrains.plugins.vagrant.state.vm.SyncedFolderData;
import com.jetbrains.plugins.vagrant.state.vm.SyncedFolders;
import com.jetbrains.plugins.vagrant.state.vm.VmStatusUtil;

import java.awt.MouseInfo;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every correct Vagrant project always have Vagrantfile configuration
 * files which serve as id of such project.
 * Hence, Vagrant instance defined by folder contains with Vagrantfile.
 */
public class VagrantInstance {
  private static final Logger LOG = Logger.getInstance(VagrantInstance.class);

  public static final String DEFAULT_SHARED_FOLDER = "/vagrant";

  /**
   * Time period in seconds for that ssh config values are considered valid
   * and should not be read from file again.
   */
  private static final long SSH_CONFIG_VALIDITY_PERIOD_IN_SECONDS = 30;

  @NotNull
  private final String myFolder;
  /**
   * One SSH config cache per machine name, created on first request and never removed; a
   * concurrent map because credentials are produced on pooled threads while other callers may use
   * the same instance.
   */
  private final Map<String, FileCacheWithValidityPeriodFallback<VagrantSshConfig>> mySshConfigCacheMap =
          new ConcurrentHashMap<>();

  /**
   * Caches output of 'vagrant status' command.
   */
  private final FileCache<List<VagrantStatus>> myVagrantStatusCache;

  /**
   * Caches parsed synced_folders files by their path.
   */
  private final Map<Path, FileCacheWithDefaultResolver<SyncedFolders>> mySyncedFoldersCache = new ConcurrentHashMap<>();

  public VagrantInstance(@NotNull final String folder) {
    myFolder = folder;
    // The status cache is built on the Vagrantfile inside the project folder rather than on any
    // Vagrant state file.
    myVagrantStatusCache = new FileCache<>(Paths.get(folder, "Vagrantfile"));
  }

  /**
   * A null name is first resolved to the single machine of the project, which throws
   * MultipleMachinesException when there are several. The resolver that runs `vagrant ssh-config`
   * for that machine is passed to getContent on every call.
   */
  @NotNull
  public VagrantSshConfig getSshConfig(@Nullable String machineName) throws IOException, VagrantSupport.MultipleMachinesException {
    if (machineName == null) {
      machineName = getDefaultMachine();
    }
    final VagrantSshConfig content =
            mySshConfigCacheMap.computeIfAbsent(machineName, name -> createVagrantSshConfigFileCache()).getContent(createVagrantSshConfigResolver(machineName));
    return content;
  }

  /**
   * Uses the merged statuses; if they can't be read, it logs the error (stack trace only at debug
   * level) and applies the same zero/one/many rule to the machine list from VagrantUtil.
   * MultipleMachinesException from either path reaches the caller.
   */
  @NotNull
  private String getDefaultMachine() throws VagrantSupport.MultipleMachinesException {
    try {
      return getDefaultMachineName(getUpdatedVagrantStatus());
    } catch (IOException e) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Failed to use new Vagrant ssh-config caching strategy for \"" + myFolder + "\"", e);
      } else {
        LOG.info("Failed to use new Vagrant ssh-config caching strategy for \"" + myFolder + "\": " + e);
      }
      return getDefaultMachine(VagrantUtil.getVagrantMachines(myFolder));
    }
  }

  @NotNull
  private static FileCacheWithValidityPeriodFallback<VagrantSshConfig> createVagrantSshConfigFileCache() {
    // The cache is built on the global machine index file shared by all projects, not on anything
    // in this folder.
    final Path machineIndexPath = VagrantService.getInstance().getGlobalStatus().getMachineIndexPath();
    return new FileCacheWithValidityPeriodFallback<>(machineIndexPath, SSH_CONFIG_VALIDITY_PERIOD_IN_SECONDS, TimeUnit.SECONDS);
  }

  @NotNull
  private Resolver<VagrantSshConfig> createVagrantSshConfigResolver(@NotNull final String machineName) {
    // The path argument is ignored. MultipleMachinesException from the CLI call is rethrown as
    // IllegalStateException, so getSshConfig's callers see it as a runtime exception, not as the
    // checked one.
    final Resolver<VagrantSshConfig> resolver = p -> {
      final String vagrantExecutable = VagrantService.getInstance().getVagrantExecutable();
      try {
        return VagrantCli.execSshConfigCommand(null, vagrantExecutable, myFolder, machineName);
      }
      catch (VagrantSupport.MultipleMachinesException e) {
        throw new IllegalStateException(e);
      }
    };
    return resolver;
  }

  /**
   * No machines gives "default", exactly one gives its name, and more throws; for example []
   * yields "default", ["web"] yields "web", ["web", "db"] throws.
   */
  @NotNull
  private static String getDefaultMachine(@NotNull final List<String> machines) throws VagrantSupport.MultipleMachinesException {
    if (machines.isEmpty()) {
      return "default";
    }
    if (machines.size() > 1) {
      throw new VagrantSupport.MultipleMachinesException();
    }

    final String s = machines.get(0);
    return s;
  }

  /**
   * Same rule as the list-of-names variant, applied to status entries.
   */
  @NotNull
  private static String getDefaultMachineName(@NotNull final List<VagrantStatus> machines) throws VagrantSupport.MultipleMachinesException {
    if (machines.isEmpty()) {
      return "default";
    }
    if (machines.size() > 1) {
      throw new VagrantSupport.MultipleMachinesException();
    }

    final String machineName = machines.get(0).getMachineName();
    return machineName;
  }

  @Nullable
  private static VagrantStatus findVagrantStatusForMachine(@NotNull final List<VagrantStatus> vagrantStatus, @NotNull final String machineName) {
    // Returns the first entry whose machine name matches exactly, or null when none does.
    return ContainerUtil.find(vagrantStatus, status -> machineName.equals(status.getMachineName()));
  }

  /**
   * The cached CLI output decides which machines appear and in what order. Each entry is swapped
   * for the machine-index entry of the same name belonging to this folder when one exists. For
   * example, CLI "web:poweroff" plus index "web:running" gives "web:running". Machines found only
   * in the index are dropped.
   */
  @NotNull
  private List<VagrantStatus> getUpdatedVagrantStatus() throws IOException {
    final List<VagrantStatus> cachedCliVagrantStatuses = myVagrantStatusCache.getContent(this.createVagrantMachinesResolver());
    final MachineIndex machineIndex = VagrantService.getInstance().getGlobalStatus().getMachineIndex();
    final List<VagrantStatus> updatedVagrantStatuses = toVagrantStatus(machineIndex, myFolder);
    List<VagrantStatus> list = ContainerUtil.map(cachedCliVagrantStatuses, status -> {
      String name = status.getMachineName();
      VagrantStatus updatedStatus = ContainerUtil.find(updatedVagrantStatuses, s -> s.getMachineName().equals(name));
      return updatedStatus == null ? status : updatedStatus;
    });
    return list;
  }

  @NotNull
  private static List<VagrantStatus> getCliVagrantStatus(@NotNull final String folder) throws IOException {
    // Runs `vagrant status` in the folder; this is the slow path that the status cache avoids
    // repeating.
    LOG.debug("Getting Vagrant status for \"" + folder + "\"");
    final String vagrantExecutable = VagrantService.getInstance().getVagrantExecutable();
    final List<VagrantStatus> statuses = VagrantCli.execVagrantStatusCommand(vagrantExecutable, folder);
    if (LOG.isDebugEnabled()) {
      LOG.debug("Vagrant status obtained for \"" + folder + "\": " +
              StringUtil.join(statuses, s -> s.getMachineName() + ":" + s.getStatus() + ":" + s.getProvider(), ", "));
    }
    return statuses;
  }

  /**
   * Keeps only index entries whose name, state, provider and Vagrantfile path are all set and
   * whose path equals this folder. The comparison uses Path.equals, so symlinks or relative
   * segments are not resolved.
   */
  @NotNull
  private static List<VagrantStatus> toVagrantStatus(@NotNull MachineIndex machineIndex, @NotNull String vagrantFolder) {
    List<VagrantStatus> result = new ArrayList<>();
    if (machineIndex.getMachines() != null) {
      Path vagrantFolderPath = Paths.get(vagrantFolder);
      for (MachineData data : machineIndex.getMachines().values()) {
        if (data.getName() != null && data.getState() != null && data.getProvider() != null &&
                data.getVagrantfilePath() != null && vagrantFolderPath.equals(Paths.get(data.getVagrantfilePath()))) {
          result.add(new VagrantStatus(data.getName(), data.getState(), data.getProvider()));
        }
      }
    }
    return result;
  }

  /**
   * A null name becomes the default machine of the merged statuses. A machine with no status entry
   * yields empty settings rather than an exception, so getPathMapping does not fall back in that
   * case.
   */
  @NotNull
  private PathMappingSettings collectMappingsFromSyncedFolders(@Nullable String machineName) throws IOException, VagrantSupport.MultipleMachinesException {
    final PathMappingSettings settings = new PathMappingSettings();
    List<VagrantStatus> statuses = getUpdatedVagrantStatus();

    if (machineName == null) {
      machineName = getDefaultMachineName(statuses);
    }

    VagrantStatus status = findVagrantStatusForMachine(statuses, machineName);
    if (status != null) {
      for (Pair<String, String> pair : getSyncedPath(machineName, status.getProvider())) {
        settings.addMapping(pair.getFirst(), pair.getSecond());
      }
    }

    return settings;
  }

  @NotNull
  private List<Pair<String, String>> getSyncedPath(@NotNull String machineName, @NotNull String provider) throws IOException {
    // The synced_folders location depends on folder, machine and provider. Its parsed content is
    // cached per path, with parseSyncedFolders as the resolver.
    Path syncedFoldersPath = VmStatusUtil.INSTANCE.getSyncedFoldersPath(myFolder, machineName, provider);
    FileCacheWithDefaultResolver<SyncedFolders> cache =
            mySyncedFoldersCache.computeIfAbsent(syncedFoldersPath,
                    path -> new FileCacheWithDefaultResolver<>(path, p -> parseSyncedFolders(p)));

    List<Pair<String, String>> syncedPaths = new ArrayList<>();
    // Both map levels may be null and are checked. Only entries with non-empty host and guest
    // paths become (host, guest) pairs.
    if (cache.getContent().getImplementations() != null) {
      for (SyncedFolder syncedFolder : cache.getContent().getImplementations().values()) {
        if (syncedFolder.getSyncedFolders() != null) {
          for (SyncedFolderData data : syncedFolder.getSyncedFolders().values()) {
            if (StringUtil.isNotEmpty(data.getHostpath()) && StringUtil.isNotEmpty(data.getGuestpath())) {
              syncedPaths.add(Pair.create(data.getHostpath(), data.getGuestpath()));
            }
          }
        }
      }
    }
    return syncedPaths;
  }

  /**
   * Any checked or runtime failure while reading synced folders switches to Vagrantfile mappings,
   * so this method does not throw those exceptions.
   */
  @NotNull
  public PathMappingSettings getPathMapping(@Nullable String machineName) {
    try {
      return collectMappingsFromSyncedFolders(machineName);
    } catch (IOException | VagrantSupport.MultipleMachinesException | RuntimeException e) {
      LOG.debug("Failed to read synced_folders file for Vagrant instance located at \"" + myFolder + "\"", e);
      return collectMappingsFromVagrantfile();
    }
  }

  @NotNull
  private PathMappingSettings collectMappingsFromVagrantfile() {
    final PathMappingSettings settings = new PathMappingSettings();
    final VagrantFileConfig vfc = getVagrantFile();
    if (vfc != null) {
      final PathMappingSettings mappings = vfc.getCustomMappings();
      if (mappings != null) {
        settings.addAll(mappings);
      }
    }

    return settings;
  }

  @Nullable
  public VagrantFileConfig getVagrantFile() {
    return VagrantFileConfig.findInFolder(myFolder);
  }


  @NotNull
  public String getFolder() {
    return myFolder;
  }

  @NotNull
  public RemoteConnector toRemoteConnector(@NotNull Project project) {
    return new MyRemoteConnector(project);
  }

  /**
   * Logs and rethrows, so a broken synced_folders file still reaches the Vagrantfile fallback in
   * getPathMapping.
   */
  @NotNull
  private static SyncedFolders parseSyncedFolders(@NotNull final Path path) throws IOException {
    try {
      return SyncedFolders.Companion.parse(path.toFile());
    } catch (IOException e) {
      LOG.debug("Failed to parse synced_folders file \"" + path + "\"", e);
      throw e;
    }
  }

  /**
   * Shows a machine list; choosing one fetches its SSH config and passes the credentials to the
   * consumer. Any failure is shown in an error dialog instead, and the consumer is not called.
   */
  private void selectVmName(@NotNull final Project project, Consumer<? super RemoteCredentials> consumer) {
    List<String> names = getVagrantMachines();
    final ListPopupStep<String> machineNames = new BaseListPopupStep<>(VagrantBundle.message("vagrant.select.machine"), names) {
      @Override
      public PopupStep<?> onChosen(final String vmName, final boolean finalChoice) {
        try {
          final VagrantSshConfig cfg = getSshConfig(vmName);
          consumer.consume(cfg.toRemoteCredentials());
        } catch (Exception e) {
          Messages.showErrorDialog(e.getMessage(), VagrantBundle.message("vagrant.ssh.config.error"));
        }
        return FINAL_CHOICE;
      }
    };

    // The popup is built and shown via invokeLaterIfNeeded because the caller may be a pooled
    // thread. Without an IDE frame for the project nothing is shown and the consumer is never
    // called.
    UIUtil.invokeLaterIfNeeded(() -> {
      final ListPopup popup = JBPopupFactory.getInstance().createListPopup(machineNames);
      final IdeFrame ideFrame = WindowManager.getInstance().getIdeFrame(project);
      if (ideFrame != null) {
        popup.showInScreenCoordinates(ideFrame.getComponent(), MouseInfo.getPointerInfo().getLocation());
      }
    });
  }

  /**
   * Names come from the cached CLI status only, without the machine-index overlay. On failure it
   * falls back to the names VagrantUtil reads from the folder.
   */
  @NotNull
  public List<String> getVagrantMachines() {
    try {
      List<String> list = ContainerUtil.map(myVagrantStatusCache.getContent(this.createVagrantMachinesResolver()), VagrantStatus::getMachineName);
      return list;
    } catch (IOException | RuntimeException e) {
      LOG.debug("Failed to get Vagrant machines status in \"" + myFolder + "\"", e);
      List<String> vagrantMachines = VagrantUtil.getVagrantMachines(myFolder);
      return vagrantMachines;
    }
  }

  @NotNull
  private Resolver<List<VagrantStatus>> createVagrantMachinesResolver() {
    final Resolver<List<VagrantStatus>> resolver = p -> getCliVagrantStatus(myFolder);
    return resolver;
  }

  /**
   * Non-static so it shares the enclosing instance's folder and caches.
   */
  private class MyRemoteConnector implements RemoteConnector {
    @NotNull
    private final Project myProject;

    MyRemoteConnector(@NotNull final Project project) {
      myProject = project;
    }

    @NotNull
    @Override
    public String getId() {
      // For example, folder "/work/app" gives the id "vagrant:/work/app".
      String s = "vagrant:" + myFolder;
      return s;
    }

    @NotNull
    @Override
    public @NlsSafe String getName() {
      String s = "Vagrant at " + myFolder;
      return s;
    }

    @NotNull
    @Override
    public RemoteConnectionType getType() {
      RemoteConnectionType type = RemoteConnectionType.CURRENT_VAGRANT;
      return type;
    }

    @Override
    public void produceRemoteCredentials(final Consumer<? super RemoteCredentials> consumer) {
      // Runs on a pooled thread because resolving the config may launch Vagrant processes. Several
      // machines lead to the selection popup. An IOException becomes an IllegalStateException
      // thrown on that pooled thread, not in the caller.
      ApplicationManager.getApplication().executeOnPooledThread(() -> {
        try {
          try {
            final VagrantSshConfig cfg = getSshConfig(null);
            consumer.consume(cfg.toRemoteCredentials());
          } catch (VagrantSupport.MultipleMachinesException e) {
            selectVmName(myProject, consumer);
          }
        } catch (IOException e) {
          throw new IllegalStateException("Can't get remote host credentials", e);
        }
      });
    }

    @NonNls
    @NotNull
    @Override
    public Object getConnectorKey() {
      // The key equals the display name, so two connectors for the same folder share a key.
      String name = getName();
      return name;
    }
  }
}
