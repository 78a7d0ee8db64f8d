package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import java.util.Collections
import java.util.IdentityHashMap

/** The ids by which a client knows the backend's registered actions. */
object BackendActionIdProvider {
  /**
   * An identity map, so two equal but distinct action objects keep separate ids.
   */
  private val ids: MutableMap<AnAction, String> = Collections.synchronizedMap(IdentityHashMap())

  /**
   * Registering the same action again replaces its id.
   */
  fun register(action: AnAction, id: String) {
    ids[action] = id
  }

  /** The action's registered id, or null for an action registered at run time. */
  fun getId(action: AnAction, session: ClientAppSession): String? = ids[action]
}
