// Stand-in for the host IDE's virtual file: here a file or folder of the local file system.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Each lookup gives a new object and equals is identity in this stub.
 */
public class VirtualFile {
  private final Path myPath;

  VirtualFile(Path path) {
    myPath = path;
  }

  /** The path with '/' separators. */
  public String getPath() {
    return myPath.toString().replace('\\', '/');
  }

  public boolean isDirectory() {
    return Files.isDirectory(myPath);
  }

  public VirtualFile getParent() {
    Path parent = myPath.getParent();
    return parent == null ? null : new VirtualFile(parent);
  }

  public VirtualFile findChild(String name) {
    Path child = myPath.resolve(name);
    return Files.exists(child) ? new VirtualFile(child) : null;
  }

  @Override
  public String toString() {
    return "file://" + getPath();
  }
}
