// Stand-in for the host IDE's description of what a file chooser may choose.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
  private String myTitle;

  /**
   * The flags are ignored here; the host limits the choice by them.
   */
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
                               boolean chooseJarContents, boolean chooseMultiple) {
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public FileChooserDescriptor withTitle(String title) {
    setTitle(title);
    return this;
  }
}
