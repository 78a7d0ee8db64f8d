/*
 * Runs the vagrant command-line tool to list and remove items, keeping the parsed list in a cache
 * and telling listeners when it changes. listItems runs the list command through doListItems and
 * parseItemsList once, then serves the cached result until dropCache clears it; setVagrantPath
 * also clears it when the path actually changes. Subclasses supply the command arguments, the
 * line-to-item mapping, the empty-list marker text and the item name used in dialog titles.
 * Changing commands go through runTask, which runs the process in a background progress task,
 * shows failures in error dialogs on the UI thread, and on success drops the cache, runs an
 * optional callback and fires listener events. No command runs until a non-empty vagrant path is
 * set, because createTask returns null before that.
 */
package com.jetbrains.plugins.vagrant;

import com.google.common.base.Predicate;
import com.intellij.execution.process.CapturingAnsiEscapesAwareProcessHandler;
import com.intellij.execution.process.CapturingProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.vagrant.actions.VagrantTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @param <T> Vagrant item class
 */
public abstract class AbstractVagrantItemManager<T extends VagrantItem> implements VagrantItemsModel<T> {
  private static final Logger LOG = Logger.getInstance(AbstractVagrantItemManager.class);
  protected final Project myProject;
  /**
   * The Ref wrapper lets a null listing result (an error) be cached too; only a null field means
   * the list has not been loaded yet.
   */
  @Nullable
  private Ref<List<T>> myItemsCache = null;
  private String myVagrantPath;

  /**
   * Copy-on-write, so listeners can be added or removed while fireEvent iterates, including when
   * fireEvent runs on a background task thread.
   */
  private final List<VagrantItemListener> myListeners = ContainerUtil.createLockFreeCopyOnWriteList();

  public AbstractVagrantItemManager(Project project) {
    myProject = project;
  }

  /**
   * Each stdout line becomes one item, until a line containing emptyListText appears; then the
   * items gathered so far are returned, and the marker line and anything after it are dropped. For
   * example, stdout holding only the marker yields an empty list.
   */
  private List<T> parseItemsList(final ProcessOutput output) {
    final List<T> result = new ArrayList<>();
    for (String line : output.getStdoutLines()) {
      if (line.contains(emptyListText())) {
        return result;
      }
      result.add(createItem(line));
    }
    return result;
  }

  protected abstract T createItem(String line);

  @Nls
  protected abstract String emptyListText();

  @Override
  public void dropCache() {
    myItemsCache = null;
  }

  // return value could be null! it means listing error
  @Override
  @Nullable
  public List<T> listItems() {
    // Because the Ref is cached rather than the list, a failed listing (null) stays cached and is
    // not retried until dropCache or a path change.
    if (myItemsCache == null) {
      myItemsCache = Ref.create(doListItems(listItemsArguments()));
    }
    return myItemsCache.get();
  }

  protected abstract String[] listItemsArguments();

  @Nullable
  private List<T> doListItems(final String... arguments) {
    final VagrantTask listBoxesTask = createTask(arguments);
    if (listBoxesTask != null) {
      try {
        final CapturingProcessHandler handler = new CapturingAnsiEscapesAwareProcessHandler(listBoxesTask.createCommandLine());
        final ProcessOutput output = handler.runProcess();
        final List<T> boxes = parseItemsList(output);
        // A non-zero exit is logged as an error only if no lines were parsed, and the empty list
        // is still returned rather than null.
        if (boxes.isEmpty() && output.getExitCode() != 0) {
          LOG.error("Error loading list " + output.getStderr());
        }
        return boxes;
      }
      catch (Exception e) {
        // The failure is logged only when the configured path exists on disk, so a missing
        // executable just yields null.
        if (new File(myVagrantPath).exists()) {
          LOG.error("Can't list vagrant items: " + listBoxesTask.createCommandLine().getCommandLineString(), e);
        }
      }
    }
    return null;
  }

  /**
   * Returns null when the path is null or empty, so every caller must check the result before
   * running it.
   */
  protected VagrantTask createTask(String... commands) {
    if (StringUtil.isEmpty(myVagrantPath)) return null;
    return VagrantTask.create(myProject, myVagrantPath, null, commands);
  }

  public void setVagrantPath(String vagrantPath) {
    // The cache is cleared only on a real change, but listeners are notified on every call, even
    // with an unchanged path.
    if (!StringUtil.equals(vagrantPath, myVagrantPath)) {
      dropCache();
    }
    myVagrantPath = vagrantPath;
    fireEvent();
  }

  public void reset() {
    // An empty path makes createTask return null, so later listings return null and remove does
    // nothing.
    setVagrantPath("");
  }

  protected void fireEvent() {
    for (VagrantItemListener l : myListeners) {
      l.fireEvent();
    }
  }

  @Override
  public void remove(VagrantItem box) {
    final VagrantTask task = createTask(removeItemArguments(box));
    if (task != null) {
      // false means no info dialog with the command output on success; only errors are shown.
      runTask(task,
              VagrantBundle.message("vagrant.box.deleting.vagrant.progress.title", getItemName()),
              VagrantBundle.message("vagrant.box.deleting.vagrant.dialog.title", getItemName()),
              false);
    }
  }

  @Nls
  protected abstract String getItemName();

  private void runTask(@NotNull final VagrantTask task,
                       @NotNull @NlsContexts.ProgressTitle String progressTitle,
                       @NotNull @NlsContexts.DialogTitle String dialogTitle,
                       @Nullable final Predicate<ProcessOutput> onSuccess) {


    // ProgressManager runs this in the background and the method returns at once; results reach
    // the user only through dialogs and listener events.
    Task.Backgroundable backgroundableTask = new Task.Backgroundable(myProject, progressTitle, true, PerformInBackgroundOption.DEAF) {
      @Override
      public void run(@NotNull final ProgressIndicator indicator) {
        indicator.setFraction(0);
        indicator.isIndeterminate();

        try {
          final CapturingProcessHandler handler = new CapturingAnsiEscapesAwareProcessHandler(task.createCommandLine());
          final ProcessOutput output = handler.runProcess();

          // On a non-zero exit, stderr is shown and neither the cache nor the listeners are
          // touched.
          if (output.getExitCode() != 0) {
            UIUtil.invokeLaterIfNeeded(() -> Messages.showErrorDialog(myProject, output.getStderr(), dialogTitle));
          }
          else {
            // The cache is dropped before the callback and fireEvent, so listeners that call
            // listItems run a fresh listing.
            dropCache();
            if (onSuccess != null) {
              onSuccess.apply(output);
            }
            fireEvent();
          }
        }
        catch (Exception e) {
          // The message is read here, on the worker thread, and only the string is captured by the
          // dialog runnable.
          final String message = e.getMessage();
          UIUtil.invokeLaterIfNeeded(() -> Messages.showErrorDialog(myProject, VagrantBundle.message("vagrant.error.cant.add", getItemName() + message), dialogTitle));
        }
      }
    };
    ProgressManager.getInstance().run(backgroundableTask);
  }

  protected void runTask(@NotNull final VagrantTask task,
                         @NotNull @NlsContexts.ProgressTitle String progressTitle,
                         @NotNull @NlsContexts.DialogTitle String dialogTitle,
                         boolean showResult) {
    // With showResult, the callback shows the command's stdout in an info dialog; runTask ignores
    // the predicate's boolean result.
    runTask(task, progressTitle, dialogTitle, showResult ? (output -> {
      UIUtil.invokeLaterIfNeeded(() -> Messages.showInfoMessage(myProject, output.getStdout(), dialogTitle));
      return true;
    }) : null);
  }

  protected abstract String[] removeItemArguments(final VagrantItem box);

  @Override
  public void addListener(VagrantItemListener listener) {
    myListeners.add(listener);
  }

  @Override
  public void removeListener(VagrantItemListener listener) {
    myListeners.remove(listener);
  }
}
