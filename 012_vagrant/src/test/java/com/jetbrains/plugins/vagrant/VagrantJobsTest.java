package com.jetbrains.plugins.vagrant;

import com.intellij.execution.configuration.EnvironmentVariablesTextFieldWithBrowseButton;
import com.intellij.openapi.fileChooser.FileChooserFactory;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableEP;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.TestInputDialog;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.VagrantBasedCredentialsHolder;
import com.intellij.remote.ext.PathMappingProviderEx;
import com.intellij.ui.table.JBTable;
import com.jetbrains.plugins.vagrant.cli.VagrantStatus;
import com.jetbrains.plugins.vagrant.state.FileCache;
import com.jetbrains.plugins.vagrant.state.Resolver;
import com.jetbrains.plugins.vagrant.state.vm.VmStatusUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JTextField;

import static com.jetbrains.plugins.vagrant.VagrantTestEnv.*;
import static org.junit.jupiter.api.Assertions.*;

/** One test per job 012-1 … 012-9, through the plug-in as its descriptor registers it. */
class VagrantJobsTest {
  /**
   * The dialog hooks are static, so they are reset after each test to keep one test's answers out
   * of the next.
   */
  @AfterEach
  void tearDown() {
    resetDialogs();
    Messages.setTestInputDialog(TestInputDialog.DEFAULT);
    DialogWrapper.setTestAnswer(d -> true);
  }

  @Test
  void job1_sshCredentialsOfTheOnlyMachine() throws Exception {
    Path folder = up(ONE_MACHINE, null);
    // Bounded wait, so a hanging command fails the test instead of blocking it.
    RemoteCredentials c = support().computeVagrantSettings(new ProjectImpl(folder), folder.toString(), null).get(30, TimeUnit.SECONDS);
    assertEquals("vagrant@127.0.0.1:2222", c.getUserName() + "@" + c.getHost() + ":" + c.getPort());
    assertEquals(folder.resolve(".vagrant/machines/default/virtualbox/private_key").toString(), c.getPrivateKeyFile());
    // Naming the machine must lead to the same key as the automatic lookup.
    assertEquals(c.getPrivateKeyFile(), support().getCredentials(folder.toString(), "default").getPrivateKeyFile());
  }

  @Test
  void job2_aStoppedMachineIsStartedWhenTheUserAgrees() throws Exception {
    // Each half uses a new folder, so the declined run leaves no started machine behind for the
    // agreed one.
    String declined = folder(TWO_MACHINES).toString();
    answerDialogs(Messages.NO, new CountDownLatch(1));
    assertFalse(support().checkVagrantRunning(declined, "web", true));
    // Declining left 'web' stopped, and a call with false still reports it so.
    assertFalse(support().checkVagrantRunning(declined, "web", false));

    String agreed = folder(TWO_MACHINES).toString();
    List<String> asked = answerDialogs(Messages.YES, new CountDownLatch(1));
    assertTrue(support().checkVagrantRunning(agreed, "web", true));
    // The question names the machine in quotes.
    assertTrue(asked.get(0).contains("'web'"));
    assertTrue(support().checkVagrantRunning(agreed, "web", false));
    // Only 'web' was started. 'db' stays stopped.
    assertFalse(support().checkVagrantRunning(agreed, "db", false));
  }

  @Test
  void job3_machineNamesComeFromVagrantStatus() throws Exception {
    assertEquals(List.of("web", "db"), support().getMachineNames(folder(TWO_MACHINES).toString()));
    assertEquals(List.of("default"), support().getMachineNames(folder(ONE_MACHINE).toString()));
  }

  @Test
  void job4_theVagrantFolderIsFoundAndOffersAConnector() throws Exception {
    Path folder = folder(ONE_MACHINE);
    Project project = new ProjectImpl(folder);
    // Nothing is stored yet, so the folder holding the Vagrantfile is found.
    assertEquals(folder.toString(), support().findVagrantFolder(project));
    assertTrue(support().isVagrantInstance(LocalFileSystem.getInstance().findFileByNioFile(folder)));
    List<String> ids = new ArrayList<>();
    for (RemoteConnector c : support().getVagrantInstancesConnectors(project)) ids.add(c.getId());
    assertEquals(List.of("vagrant:" + folder), ids);

    Path other = folder(ONE_MACHINE);
    // A stored instance folder wins over the detected one.
    VagrantProjectSettings.getInstance(project).setInstanceFolder(other.toString());
    assertEquals(other.toString(), support().findVagrantFolder(project));
  }

  @Test
  void job5_pathMappingsComeFromTheMachinesSyncedFolders() throws Exception {
    // Only 'web' is brought up, so only it has a synced_folders file.
    Path folder = up(TWO_MACHINES, "web");
    assertEquals(List.of(folder + " -> /vagrant", folder.resolve("src") + " -> /srv/src", folder.resolve("www") + " -> /var/www"),
                 mappings(folder, "web"));

    Path syncedFolders = folder.resolve(".vagrant/machines/web/virtualbox/synced_folders");
    Files.writeString(syncedFolders, "{\"rsync\": {\"/app\": {\"hostpath\": \"/elsewhere\", \"guestpath\": \"/app\"}}}");
    // The time is pushed 5 s ahead so the cache sees a change even if the write lands within the
    // file-time resolution of the earlier one.
    Files.setLastModifiedTime(syncedFolders, FileTime.fromMillis(System.currentTimeMillis() + 5000));
    // The rewritten file replaces the Vagrantfile's mappings entirely. Nothing is merged.
    assertEquals(List.of("/elsewhere -> /app"), mappings(folder, "web"));
  }

  /**
   * Builds SDK data with Vagrant credentials for the folder and machine. Exactly one mapping
   * provider must claim it. Mappings come out as "host -> guest".
   */
  static List<String> mappings(Path folder, String machine) {
    RemoteConnectionCredentialsWrapper credentials = new RemoteConnectionCredentialsWrapper();
    credentials.setVagrantConnectionType(new VagrantBasedCredentialsHolder(folder.toString(), machine));
    RemoteSdkAdditionalData sdk = () -> credentials;
    List<PathMappingProviderEx> providers = PathMappingProviderEx.getSuitableMappingProviders(sdk);
    assertEquals(1, providers.size());
    List<String> result = new ArrayList<>();
    providers.get(0).getPathMappingSettings(new ProjectImpl(folder), sdk).getPathMappings().forEach(m -> result.add(m.toString()));
    return result;
  }

  @Test
  void job6_settingsPageResetsChangesAndApplies() throws Exception {
    Path folder = folder(ONE_MACHINE);
    Project project = new ProjectImpl(folder);
    // The Vagrant page is expected to be the first project configurable.
    ConfigurableEP ep = ConfigurableEP.getProjectConfigurables(project).get(0);
    assertEquals(VagrantConfigurable.HELP_TOPIC, ep.getId());
    Configurable page = ep.createConfigurable();
    assertEquals("Vagrant", page.getDisplayName());
    // Field order: executable, instance folder, environment variables.
    List<TextFieldWithBrowseButton> fields = find(page.createComponent(), TextFieldWithBrowseButton.class, new ArrayList<>());
    page.reset();
    assertEquals(List.of(EXECUTABLE, folder.toString()), List.of(fields.get(0).getText(), fields.get(1).getText()));
    assertTrue(page.isModified()); // the detected folder is not stored yet

    ((VagrantConfigurable)page).setProvider("docker");
    ((EnvironmentVariablesTextFieldWithBrowseButton)fields.get(2)).setEnvs(Map.of("VAGRANT_LOG", "info"));
    page.apply();
    // After apply, the page matches what was stored.
    assertFalse(page.isModified());
    VagrantProjectSettings stored = VagrantProjectSettings.getInstance(project);
    assertEquals(List.of(folder.toString(), "docker", Map.of("VAGRANT_LOG", "info")),
                 List.of(stored.getInstanceFolder(), stored.getProvider(), stored.getEnvs()));
  }

  @Test
  void job7_boxesAreAddedAndRemovedFromTheSettingsPage() throws Exception {
    Path box = Files.write(folder(null).resolve("box7.box"), new byte[1000]);
    // Fills in the name and the file URI of the box, then accepts the dialog.
    DialogWrapper.setTestAnswer(dialog -> {
      List<JTextField> fields = find(dialog.getContentPanel(), JTextField.class, new ArrayList<>());
      fields.get(0).setText("job7/box");
      fields.get(1).setText(box.toUri().toString());
      return true;
    });
    Configurable page = new VagrantConfigurable(new ProjectImpl(folder(ONE_MACHINE)));
    var component = page.createComponent();
    page.reset();
    List<JButton> buttons = find(component, JButton.class, new ArrayList<>());
    JBTable boxes = find(component, JBTable.class, new ArrayList<>()).get(0);
    JButton test = buttons.stream().filter(b -> b.getText().equals("Test")).findFirst().orElseThrow();
    JButton add = buttons.stream().filter(b -> b.getText().equals("Add")).findFirst().orElseThrow();
    JButton remove = buttons.stream().filter(b -> b.getText().equals("Remove")).findFirst().orElseThrow();
    // Add stays disabled until Test has succeeded.
    assertFalse(add.isEnabled());

    test.doClick();
    // await does not throw on timeout. The assertions after it are what fail.
    await(add::isEnabled);
    add.doClick();
    await(() -> rows(boxes).contains("job7/box (virtualbox)"));
    assertTrue(rows(boxes).contains("job7/box (virtualbox)"));

    boxes.setRowSelectionInterval(rows(boxes).indexOf("job7/box (virtualbox)"), rows(boxes).indexOf("job7/box (virtualbox)"));
    remove.doClick();
    await(() -> !rows(boxes).contains("job7/box (virtualbox)"));
    assertFalse(rows(boxes).contains("job7/box (virtualbox)"));
  }

  private static List<String> rows(JBTable table) {
    List<String> rows = new ArrayList<>();
    // Each row is shown as "name (provider)".
    for (int i = 0; i < table.getRowCount(); i++) rows.add(table.getValueAt(i, 0) + " (" + table.getValueAt(i, 1) + ")");
    return rows;
  }

  @Test
  void job8_pluginsAreInstalledUpdatedLicensedAndUninstalled() throws Exception {
    VagrantPluginManager plugins = new VagrantPluginManager(new ProjectImpl(folder(null)));
    plugins.setVagrantPath(EXECUTABLE);
    // Every input dialog answers with a plugin name plus a version option.
    Messages.setTestInputDialog(message -> "vagrant-lxc --plugin-version 1.4.3");
    VagrantPlugin installed = plugins.add().get(30, TimeUnit.SECONDS);
    assertEquals("vagrant-lxc", installed.getName());
    assertTrue(names(plugins.listItems()).contains("vagrant-lxc (1.4.3, global)"));

    CountDownLatch updated = new CountDownLatch(1);
    List<String> shown = answerDialogs(Messages.OK, updated);
    plugins.update(installed);
    assertTrue(updated.await(30, TimeUnit.SECONDS));
    assertTrue(shown.get(0).contains("All plugins are up to date."));

    CountDownLatch licensed = new CountDownLatch(1);
    shown = answerDialogs(Messages.OK, licensed);
    Path license = Files.writeString(folder(null).resolve("lxc.lic"), "licence");
    FileChooserFactory.setChosenFiles(LocalFileSystem.getInstance().findFileByNioFile(license));
    plugins.attachLicense(installed);
    assertTrue(licensed.await(30, TimeUnit.SECONDS));
    assertTrue(shown.get(0).contains("successfully installed"));
    // Cleared so later file choosers return nothing.
    FileChooserFactory.setChosenFiles();

    // The licence task may still fire its own event after its dialog: wait for the event that comes with the removal.
    CountDownLatch removed = new CountDownLatch(1);
    plugins.addListener(() -> {
      // Earlier events that still list the plugin do not count down.
      if (!names(plugins.listItems()).contains("vagrant-lxc (1.4.3, global)")) removed.countDown();
    });
    plugins.remove(installed);
    assertTrue(removed.await(30, TimeUnit.SECONDS));
  }

  static List<String> names(List<? extends VagrantItem> items) {
    List<String> result = new ArrayList<>();
    for (VagrantItem item : items) result.add(item.getName() + " (" + item.getType() + ")");
    return result;
  }

  @Test
  void job9_fileCachesHoldContentWhileTheFileIsUnchanged() throws Exception {
    Path file = Files.writeString(folder(null).resolve("cached"), "a");
    AtomicInteger resolved = new AtomicInteger();
    FileCache<String> cache = new FileCache<>(file);
    Resolver<String> reader = p -> {
      resolved.incrementAndGet();
      return Files.readString(p);
    };
    assertEquals("a", cache.getContent(reader));
    assertEquals("a", cache.getContent(reader));
    // The second read is served from the cache.
    assertEquals(1, resolved.get());
    Files.writeString(file, "b");
    // The time is pushed ahead so the change is seen despite coarse file times.
    Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + 5000));
    assertEquals("b", cache.getContent(reader));
    assertEquals(2, resolved.get());

    // Surrounding spaces are trimmed and "(type)" is split off.
    VagrantItem box = new VagrantItem(" box (virtualbox) ");
    assertEquals(List.of("box", "virtualbox"), List.of(box.getName(), box.getType()));
    assertEquals(new VagrantStatus("web", "running", "virtualbox"), new VagrantStatus("web", "running", "virtualbox"));
    assertEquals(Path.of("/p/.vagrant/machines/web/virtualbox/synced_folders"),
                 VmStatusUtil.INSTANCE.getSyncedFoldersPath("/p", "web", "virtualbox"));
  }
}
