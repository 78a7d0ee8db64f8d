// Stand-in for the host IDE's project start-up manager: projects here are initialized when made, so actions run at once.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public class StartupManager {
  private static final StartupManager INSTANCE = new StartupManager();

  /**
   * One instance for every project; the host keeps one per project.
   */
  public static StartupManager getInstance(Project project) {
    return INSTANCE;
  }

  public void runWhenProjectIsInitialized(Runnable action) {
    action.run();
  }
}
