// Stand-in for the host IDE's navigation target that is a place in a file.
package com.intellij.build;

import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.pom.Navigatable;

public class FileNavigatable implements Navigatable {
  private final OpenFileDescriptor myDescriptor;

  public FileNavigatable(OpenFileDescriptor descriptor) {
    myDescriptor = descriptor;
  }

  public OpenFileDescriptor getFileDescriptor() {
    return myDescriptor;
  }
}
