// Stand-in for the host's protocol id of a project (its name).
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getRdProjectId(): RdProjectId = RdProjectId(name)

fun Project.getOrCreateRdProjectId(): RdProjectId = getRdProjectId()
