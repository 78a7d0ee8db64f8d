package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** Extra facts of a project sent to its clients: the ids of the backend's plug-ins. */
class ProjectExtrasModel {
  /**
   * Empty until the backend sets the ids.
   */
  val pluginIds: Property<List<String>> = Property(emptyList())
}
