// Stand-in for the host IDE's build message (error, warning, ...).
package com.intellij.build.events;

import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

public interface MessageEvent extends BuildEvent {
  enum Kind {ERROR, WARNING, INFO, STATISTICS, SIMPLE}

  Kind getKind();

  String getGroup();

  Navigatable getNavigatable(Project project);

  MessageEventResult getResult();
}
