// Stand-in for the host IDE's file chooser call: the consumer gets the chosen files, if any were chosen.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Consumer;

import java.util.List;

public final class FileChooser {
  private FileChooser() {
  }

  public static void chooseFiles(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect,
                                 Consumer<? super List<VirtualFile>> callback) {
    VirtualFile[] files = FileChooserFactory.getInstance().createFileChooser(descriptor, project, null).choose(project, toSelect);
    if (files.length > 0) callback.consume(List.of(files));
  }
}
