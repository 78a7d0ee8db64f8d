/*
 * Helpers that find, check and start Vagrant machines from the IDE. checkVagrantRunning asks the
 * Vagrant CLI whether a machine is up and, if the user agrees in a dialog on the event thread,
 * calls runVagrant. runVagrant runs "up" inside a modal progress task, does the work on a pooled
 * thread guarded by a semaphore, and rethrows any failure on the caller's thread. Process output
 * is streamed to the progress indicator's second text line. The executable path comes from
 * VagrantSettings, and dialogs report it missing or let the user pick one.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.CapturingAnsiEscapesAwareProcessHandler;
import com.intellij.execution.process.CapturingProcessAdapter;
import com.intellij.execution.process.CapturingProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.VagrantSupport;
import com.intellij.util.concurrency.Semaphore;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.vagrant.cli.VagrantCli;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VagrantUtil {

  @NotNull
  public static RemoteCredentials getVagrantCredentials(@NotNull final String instanceFolder, @Nullable final String machineName) throws IOException {
    try {
      final VagrantInstance vagrantInstance = VagrantService.getInstance().getVagrantInstance(instanceFolder);
      final VagrantSshConfig config = vagrantInstance.getSshConfig(machineName);
      RemoteCredentials credentials = config.toRemoteCredentials();
      return credentials;
    }
    catch (VagrantSupport.MultipleMachinesException e) {
      throw new IllegalStateException("Interpreter should be configured as a multiple machines Vagrant based", e);
    }
  }

  public static Pair<String, String> getInstanceParameters(final Project project) {
    final VagrantManager vagrantManager = VagrantManager.getInstance(project);
    final List<VagrantInstance> instanceList = vagrantManager.listInstances();
    // Only the first listed instance is used, paired with the manager's executable path fetched
    // without asking; with no instances the method returns null.
    if (!instanceList.isEmpty()) {
      final VagrantInstance instance = instanceList.get(0);
      return Pair.create(vagrantManager.getVagrantExecutable(false), instance.getFolder());
    }
    return null;
  }

  @Nullable
  public static String askVagrantExecutablePath(@Nullable final Project project) {
    // The Ref carries the choice out of the event-thread lambda; it stays null if the user cancels
    // or picks nothing.
    final Ref<String> path = Ref.create();

    ApplicationManager.getApplication().invokeAndWait(() -> {
      // Allows choosing files only, with no folders, jars or multiple selection.
      FileChooserDescriptor descriptor = new FileChooserDescriptor(true, false, false, false, false, false);
      descriptor.setTitle(VagrantBundle.message("vagrant.select.executable"));
      FileChooser.chooseFiles(descriptor, project, null, files -> {
        VirtualFile file = files.get(0);
        if (file != null) {
          path.set(file.getPath());
        }
      });
    });
    return path.get();
  }

  @NotNull
  public static String getVagrantExecutable(@Nullable final Project project, final boolean askIfEmpty) {
    final String executablePath = VagrantSettings.getInstance().getVagrantExecutable();
    // An empty path with askIfEmpty only shows an error dialog; the same empty value is still
    // returned to the caller.
    if (StringUtil.isEmpty(executablePath) && askIfEmpty) {
      Messages.showErrorDialog(project, VagrantBundle.message("vagrant.executable.not.specified"), VagrantBundle.message("vagrant.error.running" +
                                                                                                                         ".title"));
    }
    return executablePath;
  }

  public static boolean checkVagrantRunning(@NotNull final String vagrantFolder, @Nullable final String machineName, boolean askToRunIfDown) {
    // An empty machine name is turned into null before the CLI check; a running machine returns
    // true with no dialog.
    if (!VagrantCli.isVagrantRunning(vagrantFolder, StringUtil.isNotEmpty(machineName) ? machineName : null)) {
      if (askToRunIfDown) {
        // Carries the result out of the UI lambda; it stays false if the user declines or the
        // launch fails.
        final AtomicBoolean isRunning = new AtomicBoolean(false);
        // invokeAndWait blocks the caller until the user answers, and ModalityState.any() lets the
        // prompt appear even while another modal dialog is open.
        ApplicationManager.getApplication().invokeAndWait(() -> {
          // Quotes the name for the message, e.g. web becomes 'web'; with no name the placeholder
          // is empty.
          String machineNameParam = StringUtil.isNotEmpty(machineName) ? "'" + machineName + "'" : "";
          if (Messages.showYesNoDialog((Project)null,
                                       VagrantBundle.message("vagrant.launch.vm.prompt", machineNameParam, vagrantFolder),
                                       VagrantBundle.message("vagrant.instance.not.running.title"),
                                       Messages.getQuestionIcon()) == Messages.YES) {
            try {
              runVagrant(vagrantFolder, machineName);
              isRunning.set(true);
            }
            catch (ExecutionException e) {
              // A launch failure is shown and then swallowed, so the method reports false rather
              // than throwing.
              Messages.showErrorDialog((Project)null,
                                       e.getMessage(),
                                       VagrantBundle.message("vagrant.launch.error.title"));
            }
          }
        }, ModalityState.any());
        return isRunning.get();
      }
      return false;
    }
    return true;
  }

  public static void runVagrant(@NlsSafe @NotNull final String vagrantFolder, @Nullable final String machineName) throws ExecutionException {
    final Ref<ExecutionException> error = Ref.create();
    // A cancellable modal task with no project.
    Task.Modal task = new Task.Modal(null, VagrantBundle.message("vagrant.launching.title"), true) {
      @Override
      public void run(@NotNull ProgressIndicator pi) {
        pi.setText(vagrantFolder);
        // The permit is taken first so waitFor blocks until the pooled thread releases it in
        // finally, which happens even when doRunVagrant throws.
        final Semaphore done = new Semaphore();
        done.down();
        ApplicationManager.getApplication().executeOnPooledThread(() -> {
          try {
            doRunVagrant(vagrantFolder, machineName, pi);
          }
          catch (ExecutionException e) {
            // Saved so it can be rethrown on the calling thread once the task has finished.
            error.set(e);
          }
          finally {
            done.up();
          }
        });
        done.waitFor();
      }
    };

    // With no current progress, the task goes through ProgressManager on the event thread, which
    // shows the modal progress; inside an existing progress its body runs directly with that
    // indicator, so no second dialog opens.
    if (!ProgressManager.getInstance().hasProgressIndicator()) {
      UIUtil.invokeAndWaitIfNeeded((Runnable)() -> ProgressManager.getInstance().run(task));
    }
    else {
      task.run(ProgressManager.getInstance().getProgressIndicator());
    }

    // Rethrows the failure captured on the pooled thread.
    if (error.get() != null) {
      throw error.get();
    }
  }

  private static void doRunVagrant(@NotNull String vagrantFolder, @Nullable String machineName,
                                   @NotNull ProgressIndicator pi) throws ExecutionException {
    GeneralCommandLine cmd = new GeneralCommandLine();
    // The working directory is set only for a non-empty folder.
    if (!StringUtil.isEmpty(vagrantFolder)) {
      cmd.withWorkDirectory(vagrantFolder);
    }
    // Converts separators to the platform's form, e.g. forward slashes become backslashes on
    // Windows.
    final String homePath = FileUtil.toSystemDependentName(VagrantSettings.getInstance().getVagrantExecutable());
    cmd.setExePath(homePath);
    // Builds "<exe> up [machine]", adding the machine name only when it is non-empty.
    cmd.addParameter("up");
    if (StringUtil.isNotEmpty(machineName)) {
      cmd.addParameter(machineName);
    }

    CapturingProcessHandler ph = createCapturingHandler(cmd, pi);
    final ProcessOutput output = ph.runProcessWithProgressIndicator(pi);
    // Any non-zero exit becomes an ExecutionException whose message is the captured stderr.
    if (output.getExitCode() != 0) {
      throw new ExecutionException(output.getStderr());
    }
  }

  @NotNull
  public static List<String> getVagrantMachines(@NotNull String instanceFolder) {
    // Falls back to a new empty list when no config is found or it reports no machine names.
    VagrantFileConfig config = VagrantFileConfig.findInFolder(instanceFolder);
    if (config != null) {
      List<String> machines = config.getMachineConfigurationNames();
      if (machines != null) {
        return machines;
      }
    }
    return new ArrayList<>();
  }

  @NotNull
  public static CapturingProcessHandler createCapturingHandler(GeneralCommandLine cmd, final ProgressIndicator indicator)
    throws ExecutionException {
    // With no indicator, a plain capturing handler is used; otherwise an ANSI-aware handler whose
    // adapter also mirrors each coloured output chunk to the indicator.
    return indicator == null ? new CapturingProcessHandler(cmd) : new CapturingAnsiEscapesAwareProcessHandler(cmd) {
      @Override
      protected CapturingProcessAdapter createProcessAdapter(ProcessOutput processOutput) {
        return new AnsiEscapesAwareAdapter(processOutput) {
          @Override
          public void coloredTextAvailable(@NlsSafe @NotNull String text, @NotNull Key attributes) {
            // The super call keeps the text in the captured ProcessOutput; the indicator only
            // receives a copy for display.
            super.coloredTextAvailable(text, attributes);
            indicator.setText2(text);
          }
        };
      }
    };
  }
}
