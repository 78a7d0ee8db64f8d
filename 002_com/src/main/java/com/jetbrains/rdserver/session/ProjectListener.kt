/*
 * Passes each newly created default project, along with the session and lifetime definition given
 * at construction, to SessionHelper.attachProject.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

class ProjectListener(private val session: RemoteAppSessionImpl, private val lifetime: LifetimeDefinition) :
    DefaultProjectListener {
    override fun defaultProjectImplCreated(defaultProject: Project) {
        SessionHelper.attachProject(session, lifetime, defaultProject)
    }
}
