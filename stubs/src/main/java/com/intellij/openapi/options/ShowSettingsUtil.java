// Stand-in for the host IDE's settings dialogs: not shown; each prints what it would show.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;

public class ShowSettingsUtil {
  private static final ShowSettingsUtil ourInstance = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() {
    return ourInstance;
  }

  public void showSettingsDialog(Project project, ConfigurableGroup... groups) {
    System.err.println("[settings] " + groups.length + " group(s)");
  }

  public boolean editConfigurable(Project project, Configurable configurable) {
    System.err.println("[settings] " + configurable.getDisplayName());
    // Always true and nothing is applied; the host's result follows the dialog's OK.
    return true;
  }
}
