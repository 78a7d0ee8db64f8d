/*
 * Starts a drag-and-drop request on a project view pane's backend model and returns the pending
 * task for the caller to await.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.openapi.Disposable
import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

internal fun ThinClientProjectViewPane.filesToReceiveRdTask(request: AbstractRdProjectViewDndAction): IRdTask<out AbstractRdProjectViewDndResult> {
    // The lifetime comes from the pane as a Disposable, so disposing the pane ends the lifetime
    // given to this request.
    return binding.model.dnd.start((this as Disposable).createLifetime(), request)
}
