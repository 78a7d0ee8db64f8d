/*
 * An action that forwards the port named by a suggestion from the data context and then opens it
 * in a browser. Both update and actionPerformed return early while OpenInBrowserAction reports a
 * block, and the action hides itself once the suggested host port is already forwarded.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys

class ForwardPortAndOpenInBrowserAction : DumbAwareAction() {
    private val textKey = "".intern()

    /**
     * The presentation is updated on the event dispatch thread.
     */
    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
    }

    override fun update(e: AnActionEvent) {
        // When blocked, the presentation is left exactly as it was given.
        if (OpenInBrowserAction.isBlocked()) return

        val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
        val isAlreadyForwarded = ForwardPortAction.isPortForwarded(suggestion.suggestedHostPort)
        e.presentation.isVisible = !isAlreadyForwarded
        e.presentation.text = PlatformSplitBundle.message(textKey)
    }

    override fun actionPerformed(e: AnActionEvent) {
        if (OpenInBrowserAction.isBlocked()) return

        val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
        val project = e.project ?: return

        // A null port from forwarding ends the action, so no browser is opened.
        val port = ForwardPortAction.forwardPortForSuggestion(suggestion, project) ?: return
        // Opening is queued with invokeLater, so it runs after this action has returned.
        application.invokeLater {
            OpenInBrowserAction.openInBrowser(port)
        }
    }
}
