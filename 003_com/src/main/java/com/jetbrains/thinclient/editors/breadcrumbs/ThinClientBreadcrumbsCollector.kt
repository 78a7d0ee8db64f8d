package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.project.Project

/** Collects the breadcrumbs the backend computes for an editor. */
class ThinClientBreadcrumbsCollector {
  /** One breadcrumb from the backend, in [project]. */
  class RdCrumb(val project: Project, val text: String)
}
