/*
 * An action that, when triggered from a tooltip, runs one stored intention in the file open in a
 * stored editor, labelling it with the text from the tooltip action id.
 */
package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.rd.actions.TooltipActionId

class BackendTooltipActionProviderGetActionClosure(
  private val editor: Editor, private val project: Project, private val intention: IntentionAction, private val tooltipActionId: TooltipActionId
) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // If no PSI file is found for the editor, the action does nothing.
    val file = PsiUtilBase.getPsiFileInEditor(editor, project) ?: return
    val actionText = tooltipActionId.myActionText
    // The tooltip's text travels with the intention into the shared intention-invocation path.
    ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, intention, actionText)
  }
}
