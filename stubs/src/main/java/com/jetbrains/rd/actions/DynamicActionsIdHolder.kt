// Stand-in for the host's ids of actions registered at run time (they have no id of their own): a number each.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import java.util.Collections
import java.util.IdentityHashMap

class DynamicActionsIdHolder {
  private val ids: MutableMap<AnAction, String> = Collections.synchronizedMap(IdentityHashMap())

  fun getOrCreateId(action: AnAction): String = synchronized(ids) { ids.getOrPut(action) { "dynamic-" + (ids.size + 1) } }
}
