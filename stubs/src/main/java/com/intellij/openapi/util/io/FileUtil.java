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

  /** A new empty file in the temporary folder, named prefix...suffix. */
  public static java.io.File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws java.io.IOException {
    java.io.File file = java.io.File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  /** The name with every character that may not be in a file name replaced by '_'. */
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[^a-zA-Z0-9._ -]", "_");
  }
}
