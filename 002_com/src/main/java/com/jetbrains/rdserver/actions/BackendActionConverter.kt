package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns the backend's actions into the models a client registers them by. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** Whether separators are sent too. */
  data class Options(val includeSeparators: Boolean = false)

  /** The action's model; null for an action a client cannot be told of (no id, or a separator not asked for). */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    /**
     * The separator check comes first, so an unwanted separator is dropped even when it has a
     * registered id.
     */
    if (action is Separator && !options.includeSeparators) return null
    val id = BackendActionIdProvider.getId(action, session) ?: return null
    /**
     * The last argument flags groups apart from plain actions. The text may be null.
     */
    return ActionRegistrationModel(id, action.templatePresentation.text, action is ActionGroup)
  }
}
