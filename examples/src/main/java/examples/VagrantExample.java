package examples;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableEP;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectImpl;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.execution.configuration.EnvironmentVariablesTextFieldWithBrowseButton;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.VagrantBasedCredentialsHolder;
import com.intellij.remote.VagrantSupport;
import com.intellij.remote.ext.PathMappingProviderEx;
import com.intellij.util.EnvironmentUtil;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.vagrant.VagrantBox;
import com.jetbrains.plugins.vagrant.VagrantBoxManager;
import com.jetbrains.plugins.vagrant.VagrantConfigurable;
import com.jetbrains.plugins.vagrant.VagrantItem;
import com.jetbrains.plugins.vagrant.VagrantItemsModel;
import com.jetbrains.plugins.vagrant.VagrantPlugin;
import com.jetbrains.plugins.vagrant.VagrantPluginManager;
import com.jetbrains.plugins.vagrant.VagrantProjectSettings;
import com.jetbrains.plugins.vagrant.VagrantSettings;
import com.jetbrains.plugins.vagrant.cli.VagrantCli;
import com.jetbrains.plugins.vagrant.cli.VagrantStatus;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 012_vagrant: the host loads the Vagrant plug-in through its descriptor (Vagrant support service, path-mapping
 * provider, project services, settings page) and drives a Vagrantfile of two machines with the stand-in vagrant
 * command (stubs/bin/vagrant), whose state lives in a temporary VAGRANT_HOME.
 */
public class VagrantExample {
  public static void main(String[] args) throws Exception {
    // toRealPath resolves symbolic links, so every path built from tmp has one spelling; mappings
    // replaces the folder text literally and needs that spelling.
    Path tmp = Files.createTempDirectory("vagrant-example").toRealPath();
    EnvironmentUtil.setValue("VAGRANT_HOME", tmp.resolve("vagrant.d").toString());
    Path folder = Files.createDirectories(tmp.resolve("project"));
    // There are two machines, web and db, and db uses the docker provider. The synced folders (src
    // for both, plus www or data) are what the path-mapping output lists.
    Files.writeString(folder.resolve("Vagrantfile"), """
      Vagrant.configure("2") do |config|
        config.vm.box = "lucid32"
        config.vm.synced_folder "src", "/srv/src"
        config.vm.define "web" do |web|
          web.vm.synced_folder "www", "/var/www"
        end
        config.vm.define "db" do |db|
          db.vm.provider "docker"
          db.vm.synced_folder "data", "/var/lib/data"
        end
      end
      """);
    String vagrantFolder = folder.toString();
    Project project = new ProjectImpl(folder);
    // The stored application setting: the stand-in vagrant command.
    String executable = Path.of(System.getProperty("vagrant.standIn")).normalize().toString();
    VagrantSettings.getInstance().setVagrantExecutable(executable);

    VagrantSupport support = VagrantSupport.getInstance();
    System.out.println("Vagrant support implementation: " + support.getClass().getName());
    System.out.println("Vagrant folder of the project: " + support.findVagrantFolder(project));
    System.out.println("machine names: " + support.getMachineNames(vagrantFolder));

    printStatus("before up", executable, vagrantFolder);
    System.out.println("web running: " + support.checkVagrantRunning(vagrantFolder, "web", false));
    // Only web is brought up; db stays down, which the db mappings below rely on.
    support.runVagrant(vagrantFolder, "web");
    printStatus("after up web", executable, vagrantFolder);
    System.out.println("web running: " + support.checkVagrantRunning(vagrantFolder, "web", false));

    System.out.println("SSH credentials of web: " + describe(support.getCredentials(vagrantFolder, "web")));
    // This waits at most 30 s; a slower computation ends main with a TimeoutException.
    System.out.println("SSH credentials of web (computed in the background): "
                       + describe(support.computeVagrantSettings(project, vagrantFolder, "web").get(30, TimeUnit.SECONDS)));
    try {
      // A null machine name is expected to fail with IllegalStateException. The print reads its
      // cause, so that exception must carry one.
      support.getCredentials(vagrantFolder, null);
    }
    catch (IllegalStateException e) {
      System.out.println("SSH credentials without a machine name: " + e.getMessage() + " (" + e.getCause().getClass().getSimpleName() + ")");
    }
    for (RemoteConnector connector : support.getVagrantInstancesConnectors(project)) {
      System.out.println("connector: id " + connector.getId() + ", name " + connector.getName() + ", type " + connector.getType());
    }

    System.out.println("path mappings of web (from its synced_folders): " + mappings(project, vagrantFolder, "web"));
    System.out.println("path mappings of db (not up, no synced_folders: from the Vagrantfile): " + mappings(project, vagrantFolder, "db"));

    VagrantBoxManager boxes = new VagrantBoxManager(project);
    boxes.setVagrantPath(executable);
    System.out.println("boxes: " + names(boxes.listItems()));
    Path boxFile = Files.write(tmp.resolve("lucid32.box"), new byte[4096]);
    VagrantBox added = boxes.add("lucid32", boxFile.toUri().toString()).get(30, TimeUnit.SECONDS);
    System.out.println("added box: " + added.getName() + "; boxes: " + names(boxes.listItems()));
    // Removal runs in the background, so the listing below waits for its end.
    removeAndWait(boxes, added);
    System.out.println("boxes after remove: " + names(boxes.listItems()));

    VagrantPluginManager plugins = new VagrantPluginManager(project);
    plugins.setVagrantPath(executable);
    System.out.println("plugins: " + names(plugins.listItems()));
    VagrantPlugin installed = plugins.add("vagrant-parallels", "--plugin-version", "2.4.1").get(30, TimeUnit.SECONDS);
    System.out.println("installed plugin: " + installed.getName() + "; plugins: " + names(plugins.listItems()));
    removeAndWait(plugins, installed);
    System.out.println("plugins after uninstall: " + names(plugins.listItems()));

    // Every project settings page is taken to be the Vagrant one; the cast to VagrantConfigurable
    // fails for any other.
    for (ConfigurableEP ep : ConfigurableEP.getProjectConfigurables(project)) {
      Configurable page = ep.createConfigurable();
      System.out.println("settings page " + ep.getId() + ": " + page.getDisplayName());
      // Fields come in depth-first component order: index 0 executable, 1 folder, 2 environment,
      // as the prints and the cast below assume.
      List<TextFieldWithBrowseButton> fields = fields(page.createComponent(), new ArrayList<>());
      page.reset();
      System.out.println("  reset from the stored settings: executable " + fields.get(0).getText() + ", folder " + fields.get(1).getText()
                         + " (detected), modified " + page.isModified());
      ((VagrantConfigurable)page).setProvider("virtualbox");
      ((EnvironmentVariablesTextFieldWithBrowseButton)fields.get(2)).setEnvs(Map.of("VAGRANT_LOG", "info"));
      System.out.println("  provider and environment changed: modified " + page.isModified());
      page.apply();
      VagrantProjectSettings stored = VagrantProjectSettings.getInstance(project);
      System.out.println("  applied: modified " + page.isModified() + "; stored executable " + VagrantSettings.getInstance().getVagrantExecutable()
                         + ", folder " + stored.getInstanceFolder() + ", provider " + stored.getProvider() + ", environment " + stored.getEnvs());
    }

    Path plain = Files.createDirectories(tmp.resolve("plain"));
    System.out.println("folder without a Vagrantfile: Vagrant instance " + support.isVagrantInstance(LocalFileSystem.getInstance().findFileByNioFile(plain))
                       + ", machine names " + support.getMachineNames(plain.toString())
                       + ", Vagrant folder of its project " + support.findVagrantFolder(new ProjectImpl(plain)));
  }

  /**
   * This runs vagrant status through the CLI directly, apart from VagrantSupport, to show each
   * machine's state and provider.
   */
  private static void printStatus(String when, String executable, String folder) throws Exception {
    List<String> states = new ArrayList<>();
    for (VagrantStatus s : VagrantCli.execVagrantStatusCommand(executable, folder)) {
      states.add(s.getMachineName() + " " + s.getStatus() + " (" + s.getProvider() + ")");
    }
    System.out.println("status " + when + ": " + states);
  }

  /**
   * The key file is shown only for key-pair credentials.
   */
  private static String describe(RemoteCredentials c) {
    return c.getUserName() + "@" + c.getHost() + ":" + c.getPort() + (c.isUseKeyPair() ? ", key " + c.getPrivateKeyFile() : "");
  }

  /**
   * Collects the mappings of every provider suited to a Vagrant connection of this folder and
   * machine. The folder text becomes <folder>, so the output does not depend on the temporary
   * path.
   */
  private static List<String> mappings(Project project, String folder, String machine) {
    RemoteConnectionCredentialsWrapper credentials = new RemoteConnectionCredentialsWrapper();
    credentials.setVagrantConnectionType(new VagrantBasedCredentialsHolder(folder, machine));
    RemoteSdkAdditionalData sdk = () -> credentials;
    List<String> result = new ArrayList<>();
    for (PathMappingProviderEx provider : PathMappingProviderEx.getSuitableMappingProviders(sdk)) {
      PathMappingSettings settings = provider.getPathMappingSettings(project, sdk);
      for (PathMappingSettings.PathMapping m : settings.getPathMappings()) {
        result.add(m.getLocalRoot().replace(folder, "<folder>") + " -> " + m.getRemoteRoot());
      }
    }
    return result;
  }

  private static List<String> names(List<? extends VagrantItem> items) {
    List<String> result = new ArrayList<>();
    for (VagrantItem item : items) result.add(item.getName() + " (" + item.getType() + ")");
    return result;
  }

  /** Removal runs as a background task; its end is told to the model's listeners. */
  private static void removeAndWait(VagrantItemsModel<?> model, VagrantItem item) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    VagrantItemsModel.VagrantItemListener listener = done::countDown;
    // The listener is added before remove, so a removal that ends at once still counts the latch
    // down.
    model.addListener(listener);
    model.remove(item);
    // The await result is not checked: after 30 s the caller goes on whether or not the removal
    // ended.
    done.await(30, TimeUnit.SECONDS);
    model.removeListener(listener);
  }

  /**
   * Depth-first. A TextFieldWithBrowseButton is taken whole and its own children are not searched,
   * so a field is never counted twice.
   */
  private static List<TextFieldWithBrowseButton> fields(Component c, List<TextFieldWithBrowseButton> found) {
    if (c instanceof TextFieldWithBrowseButton f) found.add(f);
    else if (c instanceof Container container) {
      for (Component child : container.getComponents()) fields(child, found);
    }
    return found;
  }
}
