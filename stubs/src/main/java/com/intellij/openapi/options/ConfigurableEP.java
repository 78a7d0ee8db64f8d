// Stand-in for the host IDE's registration of a settings page: the projectConfigurable entries of the plug-in
// descriptors on the classpath, each made for a project the way the settings dialog makes it.
package com.intellij.openapi.options;

import com.intellij.ide.plugins.PluginDescriptors;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public final class ConfigurableEP {
  private final PluginDescriptors.Entry myEntry;
  private final Project myProject;

  private ConfigurableEP(PluginDescriptors.Entry entry, Project project) {
    myEntry = entry;
    myProject = project;
  }

  public static List<ConfigurableEP> getProjectConfigurables(Project project) {
    List<ConfigurableEP> result = new ArrayList<>();
    for (PluginDescriptors.Entry e : PluginDescriptors.get("com.intellij.projectConfigurable")) result.add(new ConfigurableEP(e, project));
    return result;
  }

  public String getId() {
    return myEntry.get("id");
  }

  public Configurable createConfigurable() {
    return (Configurable)PluginDescriptors.instantiate(myEntry.get("instance"), myProject);
  }
}
