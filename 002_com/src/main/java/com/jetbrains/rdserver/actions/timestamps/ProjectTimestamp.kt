/*
 * Wraps an RdProjectId in an ActionTimestamp with a matching ProjectTimestampModel, and turns it
 * back into a Project from the current client session when its data is asked for.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

class ProjectTimestamp(val projectId: RdProjectId): ActionTimestamp<ProjectTimestampModel>(NAME, ProjectTimestampModel(projectId)) {
    // Resolves the project of the current client session that matches projectId
    override fun getData(): Project? {
        // The lookup runs on every call and yields null when the current session has no project
        // session for projectId.
        return ClientSessionsUtil.getCurrentSession(application).getProjectSession(projectId)?.project
    }

    companion object {
        /**
         * The key takes its name from CommonDataKeys.PROJECT.
         */
        val NAME = ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel>(CommonDataKeys.PROJECT.name)
    }
}
