package com.jetbrains.plugins.vagrant;

import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.TestDialog;
import com.intellij.remote.VagrantSupport;
import com.intellij.util.EnvironmentUtil;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test set-up: the stand-in vagrant command as the plug-in's executable, its state in a temporary VAGRANT_HOME. */
final class VagrantTestEnv {
  /**
   * Two machines in this order, 'web' and 'db'. Both share one synced folder, and 'web' defines a
   * second of its own.
   */
  static final String TWO_MACHINES = """
    Vagrant.configure("2") do |config|
      config.vm.synced_folder "src", "/srv/src"
      config.vm.define "web" do |web|
        web.vm.synced_folder "www", "/var/www"
      end
      config.vm.define "db"
    end
    """;
  static final String ONE_MACHINE = "Vagrant.configure(\"2\") do |config|\n  config.vm.box = \"lucid32\"\nend\n";
  /**
   * Normalised because tests compare it as text with what the settings page shows.
   */
  static final String EXECUTABLE = Path.of(System.getProperty("vagrant.standIn")).normalize().toString();

  static {
    try {
      // Set before any test runs, so all Vagrant state goes to a new temporary directory.
      EnvironmentUtil.setValue("VAGRANT_HOME", Files.createTempDirectory("vagrant-home").toString());
    }
    catch (Exception e) {
      // Fails class loading, so no test runs with the wrong home.
      throw new IllegalStateException(e);
    }
    VagrantSettings.getInstance().setVagrantExecutable(EXECUTABLE);
  }

  private VagrantTestEnv() {
  }

  static VagrantSupport support() {
    return VagrantSupport.getInstance();
  }

  /** A new folder holding the given Vagrantfile (or none, for null). */
  static Path folder(String vagrantfile) throws Exception {
    // toRealPath resolves links in the temporary path, so expected paths match those the commands
    // report.
    Path folder = Files.createTempDirectory("vagrant-project").toRealPath();
    if (vagrantfile != null) Files.writeString(folder.resolve("Vagrantfile"), vagrantfile);
    return folder;
  }

  static Path up(String vagrantfile, String machine) throws Exception {
    Path folder = folder(vagrantfile);
    support().runVagrant(folder.toString(), machine);
    return folder;
  }

  /** Answers the next message dialog with the answer and returns its text once shown. */
  static List<String> answerDialogs(int answer, CountDownLatch shown) {
    List<String> texts = new ArrayList<>();
    // Replaces any earlier hook. Every later dialog gets the same answer, and texts are added in
    // the order shown.
    Messages.setTestDialog(message -> {
      texts.add(message);
      shown.countDown();
      return answer;
    });
    return texts;
  }

  static void resetDialogs() {
    Messages.setTestDialog(TestDialog.DEFAULT);
  }

  static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls for up to 30 s and then returns silently. Callers assert the condition afterwards.
    long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
    while (!condition.getAsBoolean() && System.nanoTime() < end) Thread.sleep(20);
  }

  /**
   * Depth-first in component order, so index 0 is the first match in tree order.
   */
  static <T extends Component> List<T> find(Component c, Class<T> type, List<T> found) {
    if (type.isInstance(c)) found.add(type.cast(c));
    if (c instanceof Container container) {
      for (Component child : container.getComponents()) find(child, type, found);
    }
    return found;
  }
}
