// Stand-in for the host IDE's file chooser factory: the dialogs are not shown; they choose the files an
// example or test set (by default none, as if cancelled).
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Component;

public class FileChooserFactory {
  private static final FileChooserFactory INSTANCE = new FileChooserFactory();
  private static volatile VirtualFile[] ourChosenFiles = new VirtualFile[0];

  public static FileChooserFactory getInstance() {
    return INSTANCE;
  }

  /** Not in the host: sets the files the next dialogs choose. */
  public static void setChosenFiles(VirtualFile... files) {
    ourChosenFiles = files;
  }

  public FileChooserDialog createFileChooser(FileChooserDescriptor descriptor, Project project, Component parent) {
    return (p, toSelect) -> ourChosenFiles.clone();
  }
}
