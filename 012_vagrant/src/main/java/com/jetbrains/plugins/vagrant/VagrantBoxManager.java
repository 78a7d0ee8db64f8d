/*
 * Box manager: supplies the "box list" and "box remove" arguments, treats each list line as a box
 * name, and adds boxes with "box add" in a background progress task. The no-argument add shows
 * AddVagrantBoxDialog, seeded with the current listing, then passes the entered name and URL to
 * add(name, url). The outcome is delivered through a FutureResult, set to the new box on success
 * or to null on failure or when no vagrant path is set. Download progress is read from the command
 * output and shown on the progress indicator.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.execution.process.CapturingAnsiEscapesAwareProcessHandler;
import com.intellij.execution.process.CapturingProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.FutureResult;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.vagrant.actions.VagrantTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VagrantBoxManager extends AbstractVagrantItemManager<VagrantBox> {
  /**
   * Matches text such as "Progress: 42%", which sets the indicator fraction to 0.42.
   */
  private static final Pattern PATTERN_PROGRESS = Pattern.compile("Progress: (\\d+)%");

  public VagrantBoxManager(Project project) {
    super(project);
  }

  @Override
  protected VagrantBox createItem(String boxName) {
    // The whole output line becomes the box name, with no further parsing.
    return new VagrantBox(boxName);
  }

  @Override
  protected String emptyListText() {
    return VagrantBundle.message("vagrant.box.empty.list");
  }

  @Override
  protected String[] listItemsArguments() {
    return new String[]{"box", "list"};
  }

  @Override
  protected String getItemName() {
    return VagrantBundle.message("vagrant.box.item.name");
  }

  @NotNull
  public FutureResult<VagrantBox> add(@NotNull final String name, @NotNull final String url) {
    final VagrantTask task = createTask("box", "add", name, url);
    return runTask(name, task, VagrantBundle.message("vagrant.box.downloading.vagrant.box"));
  }

  /**
   * The future is completed at once with null when task is null; otherwise it is set later from
   * the background task or the UI thread.
   */
  private FutureResult<VagrantBox> runTask(String name, VagrantTask task, @NlsContexts.ProgressTitle String title) {

    final FutureResult<VagrantBox> futureBox = new FutureResult<>();

    if (task != null) {

      Task.Backgroundable backgroundableTask = new Task.Backgroundable(myProject, title, true, PerformInBackgroundOption.DEAF) {
        @Override
        public void run(@NotNull final ProgressIndicator indicator) {
          indicator.setFraction(0);
          indicator.isIndeterminate();

          final CapturingProcessHandler handler;
          try {
            handler = new CapturingAnsiEscapesAwareProcessHandler(task.createCommandLine());
            handler.addProcessListener(new ProcessListener() {
              @Override
              public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
                final Matcher m = PATTERN_PROGRESS.matcher(event.getText());
                // find() matches anywhere in the chunk, so progress embedded in longer lines is
                // still picked up; unparsable numbers are ignored.
                if(m.find()) {
                  try {
                    indicator.setFraction(Integer.parseInt(m.group(1)) / 100.0);
                  } catch (Exception ignored) {}
                }
                // Cancellation is noticed only when the process prints text, and it is handled by
                // destroying the process.
                if (indicator.isCanceled()) {
                  handler.destroyProcess();
                }
              }
            });
            final ProcessOutput output = handler.runProcess();
            if (output.getExitCode() != 0) {
              // On this path the future is set inside the UI-thread runnable, after
              // showErrorDialog returns.
              UIUtil.invokeLaterIfNeeded(() -> {
                Messages.showErrorDialog(myProject, output.getStderr(), VagrantBundle.message("vagrant.error.adding.box.title"));
                futureBox.set(null);
              });
            }
            else {
              // The cache is dropped before the future completes and listeners fire, so either one
              // sees a fresh listing.
              dropCache();
              futureBox.set(new VagrantBox(name));
              fireEvent();
            }
          }
          catch (Exception e) {
            final String message = e.getMessage();
            UIUtil.invokeLaterIfNeeded(() -> Messages.showErrorDialog(myProject, VagrantBundle.message("vagrant.error.adding.box", message), VagrantBundle.message("vagrant.error.adding.box.title")));
            // Here the future is set right away on the worker thread, without waiting for the
            // error dialog.
            futureBox.set(null);
          }
        }
      };
      ProgressManager.getInstance().run(backgroundableTask);
    } else {
      futureBox.set(null);
    }
    return futureBox;
  }

  @Override
  protected String[] removeItemArguments(final VagrantItem box) {
    return new String[]{"box", "remove", box.getName()};
  }

  @Override
  @Nullable
  public FutureResult<VagrantBox> add() {
    // listItems may run "box list" now if nothing is cached; a null result makes the dialog skip
    // the duplicate-name check.
    final AddVagrantBoxDialog dialog = new AddVagrantBoxDialog(myProject, listItems());
    if (dialog.showAndGet()) {
      return add(dialog.getName(), dialog.getUrl());
    }
    // null when the user cancels the dialog, unlike add(name, url), which always returns a future.
    return null;
  }
}
