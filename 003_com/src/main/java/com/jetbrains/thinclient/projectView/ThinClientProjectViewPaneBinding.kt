package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane

/** A remote project-view pane of the backend, bound to a project of the client. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewAsyncPane)
