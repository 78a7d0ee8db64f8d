// Stand-in for the host IDE's indexing ("dumb") mode of a project: nothing is indexed here, so the project is never
// in dumb mode and everything is usable.
package com.intellij.openapi.project;

public class DumbService {
  private static final DumbService INSTANCE = new DumbService();

  public static DumbService getInstance(Project project) {
    return INSTANCE;
  }

  public boolean isUsableInCurrentContext(Object object) {
    return true;
  }
}
