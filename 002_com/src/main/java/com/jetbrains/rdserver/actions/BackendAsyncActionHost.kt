package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Updates and expands the backend's actions for a client, which knows them by their ids. */
class BackendAsyncActionHost {
  /**
   * Maps id to action. One action may sit under several ids.
   */
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun register(id: String, action: AnAction) {
    actions[id] = action
  }

  private fun action(id: String): AnAction = actions[id] ?: throw IllegalStateException("Unknown action $id")

  /**
   * A linear scan by identity. An action not yet known gets an id the first time it is sent, so
   * the client can ask for it later.
   */
  private fun idOf(action: AnAction): String = actions.entries.firstOrNull { it.value === action }?.key
                                               ?: registerNew(action.javaClass.name, action)

  private fun registerNew(base: String, action: AnAction): String {
    var id = base
    var n = 1
    // putIfAbsent claims the id atomically. On a clash it tries base#1, base#2 and so on, so a
    // second instance of Foo becomes "Foo#1".
    while (actions.putIfAbsent(id, action) != null) id = "$base#${n++}"
    return id
  }

  private fun registration(action: AnAction) = ActionRegistrationModel(idOf(action), action.templatePresentation.text, action is ActionGroup)

  fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    // An unknown id or a non-group throws, while expandGroup returns null for the same input.
    val group = action(request.actionId) as? ActionGroup ?: throw IllegalStateException("${request.actionId} is not a group")
    return group.getChildren(null).map { registration(it) }
  }

  fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = action(request.actionId)
    // update works on a copy, so the action's template presentation is left unchanged.
    val presentation = action.templatePresentation.clone()
    action.update(AnActionEvent(presentation))
    return PresentationModel(presentation.text, presentation.isEnabled, presentation.isVisible)
  }

  fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse? {
    val group = actions[request.actionId] as? ActionGroup ?: return null
    return AsyncActionGroupExpandResponse(group.getChildren(null).map { registration(it) })
  }

  /** The group's children in the order the client asks for; children it does not name come after them. */
  fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse? {
    val group = actions[request.groupId] as? ActionGroup ?: return null
    val children = group.getChildren(null).map { registration(it) }
    // sortedBy is stable, so children the client does not name keep their own order. For example,
    // order [b, a] with children a, b, c gives b, a, c.
    return AsyncActionGroupExpandResponse(children.sortedBy { request.order.indexOf(it.actionId).let { i -> if (i < 0) Int.MAX_VALUE else i } })
  }

  fun getComponent(lifetime: Lifetime, request: ActionComponentRequest): BeControl =
    BeLabel(action(request.actionId).templatePresentation.text ?: request.actionId)
}
