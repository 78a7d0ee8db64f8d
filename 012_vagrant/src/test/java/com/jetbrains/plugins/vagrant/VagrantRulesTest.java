package com.jetbrains.plugins.vagrant;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.ProjectImpl;
import com.intellij.remote.VagrantSupport;
import com.jetbrains.plugins.vagrant.cli.VagrantCli;
import com.jetbrains.plugins.vagrant.state.FileCache;
import com.jetbrains.plugins.vagrant.state.FileCacheWithValidityPeriodFallback;
import com.jetbrains.plugins.vagrant.state.Resolver;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTextField;

import static com.jetbrains.plugins.vagrant.VagrantTestEnv.*;
import static org.junit.jupiter.api.Assertions.*;

/** The rules the jobs rest on: cache validity, several machines, the mappings fallback, and the error paths. */
class VagrantRulesTest {
  @AfterEach
  void tearDown() {
    // Only message dialogs are touched by these tests.
    resetDialogs();
  }

  @Test
  void withoutAFileTimeTheCacheExpiresAfterItsPeriodAndWithOneWhenTheFileChanges() throws Exception {
    Path dir = folder(null);
    AtomicInteger resolved = new AtomicInteger();
    // One counter is shared by both caches, so its values keep rising across them.
    Resolver<Integer> counter = p -> resolved.incrementAndGet();

    // No file means no file time, so this cache expires after its 200 ms period.
    FileCacheWithValidityPeriodFallback<Integer> missing = new FileCacheWithValidityPeriodFallback<>(dir.resolve("missing"), 200, TimeUnit.MILLISECONDS);
    assertEquals(1, missing.getContent(counter));
    assertEquals(1, missing.getContent(counter));
    // 300 ms is longer than the period.
    Thread.sleep(300);
    assertEquals(2, missing.getContent(counter));

    Path file = Files.writeString(dir.resolve("index"), "x");
    FileCacheWithValidityPeriodFallback<Integer> present = new FileCacheWithValidityPeriodFallback<>(file, 100, TimeUnit.MILLISECONDS);
    assertEquals(3, present.getContent(counter));
    Thread.sleep(200);
    // With a file present, the period does not apply. After 200 ms, which exceeds 100 ms, the
    // content is still cached.
    assertEquals(3, present.getContent(counter));
    // Only a changed file time forces a new resolve.
    Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + 5000));
    assertEquals(4, present.getContent(counter));
  }

  @Test
  void aPlainFileCacheNeverServesNullAndFailsOnAMissingFile() throws Exception {
    Path file = Files.writeString(folder(null).resolve("f"), "x");
    AtomicInteger resolved = new AtomicInteger();
    FileCache<String> cache = new FileCache<>(file);
    Resolver<String> nothing = p -> {
      resolved.incrementAndGet();
      return null;
    };
    cache.getContent(nothing);
    cache.getContent(nothing);
    // A null result is resolved again on every call.
    assertEquals(2, resolved.get());
    // A missing file fails before any content is served.
    assertThrows(IOException.class, () -> new FileCache<String>(file.resolveSibling("none")).getContent(nothing));
  }

  @Test
  void severalMachinesNeedAName() throws Exception {
    Path folder = up(TWO_MACHINES, null);
    // Without a name, both machines' ssh-config blocks are printed.
    assertThrows(VagrantSupport.MultipleMachinesException.class,
                 () -> VagrantCli.execSshConfigCommand(null, EXECUTABLE, folder.toString(), null));
    // getCredentials reports the same case as an IllegalStateException caused by it.
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> support().getCredentials(folder.toString(), null));
    assertInstanceOf(VagrantSupport.MultipleMachinesException.class, e.getCause());
    // Naming a machine picks its block.
    assertEquals(2200, support().getCredentials(folder.toString(), "db").getPort());
    // Mappings without a machine name fall back to the Vagrantfile's, for all machines.
    assertEquals(3, VagrantService.getInstance().getVagrantInstance(folder.toString()).getPathMapping(null).getPathMappings().size());
  }

  @Test
  void mappingsFallBackToTheVagrantfileWhenSyncedFoldersCannotBeRead() throws Exception {
    Path folder = up(TWO_MACHINES, "web");
    List<String> fromVagrantfile = List.of(folder + " -> /vagrant", folder.resolve("src") + " -> /srv/src", folder.resolve("www") + " -> /var/www");
    // 'db' was never brought up, so it has no synced_folders file.
    assertEquals(fromVagrantfile, VagrantJobsTest.mappings(folder, "db")); // not up: no synced_folders

    // Unreadable JSON falls back the same way as a missing file.
    Files.writeString(folder.resolve(".vagrant/machines/web/virtualbox/synced_folders"), "{not json");
    assertEquals(fromVagrantfile, VagrantJobsTest.mappings(folder, "web"));
    assertEquals(List.of(), VagrantJobsTest.mappings(folder, "unknown")); // not a machine of the folder: no mappings

    // Disabled entries, including the default "/vagrant", are left out of the mappings.
    Path disabled = folder("config.vm.synced_folder \".\", \"/vagrant\", disabled: true\nconfig.vm.synced_folder \"a\", \"/a\"\n");
    assertEquals(List.of(disabled.resolve("a") + " -> /a"), VagrantJobsTest.mappings(disabled, null));
  }

  @Test
  void failedCommandsReportWhatVagrantPrinted() throws Exception {
    Path folder = folder(TWO_MACHINES);
    ExecutionException e = assertThrows(ExecutionException.class, () -> support().runVagrant(folder.toString(), "nosuch"));
    assertTrue(e.getMessage().contains("'nosuch' was not found"));
    // A folder without a Vagrantfile gives false rather than an exception.
    assertFalse(support().checkVagrantRunning(folder(null).toString(), null, false));

    VagrantBoxManager boxes = new VagrantBoxManager(new ProjectImpl(folder));
    boxes.setVagrantPath(EXECUTABLE);
    Path box = Files.write(folder.resolve("twice.box"), new byte[10]);
    assertNotNull(boxes.add("rules/twice", box.toString()).get(30, TimeUnit.SECONDS));
    CountDownLatch shown = new CountDownLatch(1);
    // Answers the error dialog and captures its text.
    List<String> errors = answerDialogs(0, shown);
    // A duplicate add yields null and shows Vagrant's error.
    assertNull(boxes.add("rules/twice", box.toString()).get(30, TimeUnit.SECONDS));
    assertTrue(errors.get(0).contains("already exists"));

    boxes.setVagrantPath(folder.resolve("no-vagrant").toString());
    // An unrunnable executable gives a null list, not an exception.
    assertNull(boxes.listItems());
  }

  @Test
  void theAddBoxDialogChecksNameThenDuplicateThenUrl() throws Exception {
    AddVagrantBoxDialog fresh = new AddVagrantBoxDialog(null, List.of());
    assertEquals(List.of("lucid32", "http://files.vagrantup.com/lucid32.box"), List.of(fresh.getName(), fresh.getUrl()));
    assertNull(fresh.doValidate());

    AddVagrantBoxDialog dialog = new AddVagrantBoxDialog(null, List.of(new VagrantBox("lucid32 (virtualbox)")));
    List<JTextField> fields = find(dialog.getContentPanel(), JTextField.class, new ArrayList<>());
    // Validation order: name, then duplicate, then URL.
    assertEquals("Specify the box name", dialog.doValidate().message);
    fields.get(0).setText(" lucid32 ");
    // The name is trimmed before the duplicate check, and existing boxes are compared by name
    // alone.
    assertEquals("A box named 'lucid32' already exists", dialog.doValidate().message);
    fields.get(0).setText("precise64");
    assertEquals("Specify the box URL", dialog.doValidate().message);
  }

  @Test
  void itemsWithoutATypeAndProvidersOfPlugins() {
    // No type when the parenthesis is unclosed or absent.
    assertNull(new VagrantItem("box (").getType());
    assertNull(new VagrantItem("box").getType());
    assertEquals("parallels", VagrantProviders.providerForPlugin("vagrant-parallels"));
    assertNull(VagrantProviders.providerForPlugin("vagrant-vbguest"));
  }
}
