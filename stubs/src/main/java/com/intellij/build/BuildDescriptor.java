// Stand-in for the host IDE's description of a build shown in the Build tool window.
package com.intellij.build;

public interface BuildDescriptor {
  Object getId();

  String getTitle();

  String getWorkingDir();

  long getStartTime();
}
