/*
 * Gates the new-item action group on write permission: the base update decides first, then this
 * update can only narrow that decision.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.actions.WeighingNewActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.services.ThinClientPermissionHost

internal class ThinClientWeighingNewActionGroup : WeighingNewActionGroup() {
    override fun update(e: AnActionEvent) {
        super.update(e)

        val project: Project = e.project ?: return
        // This only ever turns enabled off and never on; with no project, the early return leaves
        // the base decision as it is.
        e.presentation.isEnabled =
            e.presentation.isEnabled && ThinClientPermissionHost.getInstance().hasWriteAccess()
    }
}
