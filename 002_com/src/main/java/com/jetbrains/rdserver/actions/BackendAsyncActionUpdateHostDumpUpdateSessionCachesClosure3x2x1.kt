package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope

/** Updates a group whose children were sent but whose presentation was not, and gives its presentation model. */
internal class BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(
  private val childrenActionById: Map<String, AnAction>,
  private val childrenModel: GroupIdAndChildrenModel,
  private val updateSession: SuspendingUpdateSession
) : suspend (CoroutineScope) -> ActionIdAndPresentationModel {
  override suspend fun invoke(scope: CoroutineScope): ActionIdAndPresentationModel {
    // getValue throws NoSuchElementException when no child action has the group's id.
    val action = childrenActionById.getValue(childrenModel.id)
    // The update writes to a copy, so the action's template presentation is left unchanged.
    val presentation = action.templatePresentation.clone()
    action.update(AnActionEvent(presentation))
    // The presentation is cached only after the update, so the cache holds the updated state.
    updateSession.cache(action, "presentation", presentation)
    return ActionIdAndPresentationModel(childrenModel.id, toModel(presentation, action))
  }
}
