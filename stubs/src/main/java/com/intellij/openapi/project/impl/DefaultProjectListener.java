// Stand-in for the host IDE's listener told when the default project (the template for new projects) is made.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.project.Project;

public interface DefaultProjectListener {
  void defaultProjectImplCreated(Project defaultProject);
}
