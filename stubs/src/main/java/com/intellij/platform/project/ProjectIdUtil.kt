// Stand-in for the host's project-id look-up: the id is taken from the project's name.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

/**
 * Same-named projects share an id here, unlike in the IDE.
 */
fun Project.projectId(): ProjectId = ProjectId(name)
