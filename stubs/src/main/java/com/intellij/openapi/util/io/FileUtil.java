// Stand-in for the host IDE's file-path helpers.
package com.intellij.openapi.util.io;

import java.io.File;

public final class FileUtil {
  private FileUtil() {
  }

  /** Deletes the file or the folder with all it holds; true if nothing is left. */
  public static boolean delete(java.io.File file) {
    java.io.File[] children = file.listFiles();
    if (children != null) for (java.io.File child : children) delete(child);
    return file.delete() || !file.exists();
  }

  public static String toSystemDependentName(String path) {
    return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }
}
