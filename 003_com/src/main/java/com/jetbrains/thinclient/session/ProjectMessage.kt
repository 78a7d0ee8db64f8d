/*
 * Supplies a termination message built from the project's name, with no follow-up work after
 * termination.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.session.termination.TerminationListener

internal class ProjectMessage(private val project: Project) : TerminationListener {
    /**
     * Read fresh each time, so renames show.
     */
    override val message: String
        get() = PREFIX + project.name

    override suspend fun runAfterTermination() {
    }

    companion object {
        private val PREFIX: String = ""
    }
}
