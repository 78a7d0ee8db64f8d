/*
 * Manages Vagrant plugins through the shared item manager: listing uses "plugin list", and each
 * line becomes a VagrantPlugin. Install runs "plugin install" in a cancellable background task and
 * reports through a FutureResult, while update, license attachment and removal run their own
 * "plugin" subcommands through createTask and runTask. After a successful install the cache is
 * dropped and listeners are notified.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.execution.process.CapturingAnsiEscapesAwareProcessHandler;
import com.intellij.execution.process.CapturingProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.fileChooser.FileChooserDialog;
import com.intellij.openapi.fileChooser.FileChooserFactory;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ArrayUtil;
import com.intellij.util.concurrency.FutureResult;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.vagrant.actions.VagrantTask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VagrantPluginManager extends AbstractVagrantItemManager<VagrantPlugin> {
  public VagrantPluginManager(Project project) {
    super(project);
  }

  @Override
  protected VagrantPlugin createItem(String line) {
    return new VagrantPlugin(line);
  }

  @Override
  protected String emptyListText() {
    return VagrantBundle.message("vagrant.plugins.empty");
  }

  @Override
  protected String[] listItemsArguments() {
    return new String[]{"plugin", "list"};
  }

  @Override
  protected String getItemName() {
    return VagrantBundle.message("vagrant.plugins.item.name");
  }

  @Override
  protected String[] removeItemArguments(VagrantItem item) {
    // Uninstall is keyed by the parsed item name, without the type text from the list line.
    return new String[]{"plugin", "uninstall", item.getName()};
  }

  @NotNull
  public FutureResult<VagrantPlugin> add(@NotNull final String... args) {
    final FutureResult<VagrantPlugin> futurePlugin = new FutureResult<>();
    final VagrantTask task = createTask(ArrayUtil.mergeArrays(new String[]{"plugin", "install"}, args));
    if (task != null) {

      // true makes the task cancellable, and PerformInBackgroundOption.DEAF starts it in the
      // background.
      final Task.Backgroundable backgroundableTask = new Task.Backgroundable(myProject,
                                                                 VagrantBundle.message("vagrant.plugins.install.progress.title", StringUtil.join(args)),
                                                                 true, PerformInBackgroundOption.DEAF) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          indicator.setFraction(0.0);
          indicator.isIndeterminate();

          try {
            final CapturingProcessHandler
              handler = new CapturingAnsiEscapesAwareProcessHandler(task.createCommandLine());
            ProcessOutput output = handler.runProcess();
            if (output.getExitCode() != 0) {
              // The dialog is shown on the event thread, and the future is set only after the
              // modal dialog closes, so a waiting caller resumes after the user has seen the
              // error.
              UIUtil.invokeLaterIfNeeded(() -> {
                Messages
                  .showErrorDialog(myProject, output.getStderr(), VagrantBundle.message("vagrant.plugins.error.installing.plugin.title"));
                futurePlugin.set(null);
              });
            }
            else {
              // dropCache runs before fireEvent, so listeners reacting to the event read the list
              // after the cache is cleared.
              dropCache();
              // Only the first argument names the new plugin; later ones are just passed to the
              // command.
              futurePlugin.set(new VagrantPlugin(args[0]));
              fireEvent();
            }
          }
          catch (Exception e) {
            String message = e.getMessage();
            UIUtil.invokeLaterIfNeeded(() -> {
              Messages.showErrorDialog(myProject, VagrantBundle.message("vagrant.plugins.error.installing.plugin", StringUtil.join(args), message),
                                       VagrantBundle.message("vagrant.plugins.error.installing.plugin.title"));
            });
            // Unlike the exit-code path, here the future is set right away, before the dialog
            // appears.
            futurePlugin.set(null);
          }
        }
      };
      ProgressManager.getInstance().run(backgroundableTask);
    }
    else {
      // Without a task no process runs, and the future is completed with null at once.
      futurePlugin.set(null);
    }
    return futurePlugin;
  }

  @Override
  @Nullable
  public FutureResult<VagrantPlugin> add() {
    final String pluginName = Messages.showInputDialog(myProject, VagrantBundle.message("vagrant.plugins.enter.name"),
                                                       VagrantBundle.message("vagrant.plugins.install.plugin.title"), Messages
                                                         .getQuestionIcon());
    if (!StringUtil.isEmpty(pluginName)) {
      // Splits the typed text on runs of whitespace, so "vagrant-foo --plugin-version 1.0" becomes
      // three arguments.
      final String[] args = pluginName.split("\\s+");
      return add(args);
    }
    return null;
  }

  /**
   * Runs "plugin update" for this plugin through runTask with a progress title and a dialog title;
   * nothing runs when createTask gives null.
   */
  public void update(@NotNull final VagrantPlugin plugin) {
    final VagrantTask task = createTask("plugin", "update", plugin.getName());

    if (task != null) {
      runTask(task,
              VagrantBundle.message("vagrant.plugins.upgrading.plugin.progress.title", plugin.getName()),
              VagrantBundle.message("vagrant.plugins.upgrading.plugin.dialog.title", plugin.getName()), true);
    }
  }

  public void attachLicense(@NotNull final VagrantPlugin plugin) {
    final FileChooserDescriptor descriptor = FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor().withTitle(VagrantBundle.message("vagrant.plugins.choose.license.file"));
    final FileChooserDialog fc = FileChooserFactory.getInstance().createFileChooser(descriptor, myProject, null);
    VirtualFile[] files = fc.choose(myProject, new VirtualFile[0]);
    // Only a single chosen file continues; cancelling the chooser returns no files and does
    // nothing.
    if (files.length == 1) {
      final String licensePath = files[0].getPath();
      final VagrantTask task = createTask("plugin", "license", plugin.getName(), licensePath);

      if (task != null) {
        runTask(task,
                VagrantBundle.message("vagrant.plugins.attaching.license.progress.title"),
                VagrantBundle.message("vagrant.plugins.attaching.license.dialog.title"), true);
      }
    }
  }
}
