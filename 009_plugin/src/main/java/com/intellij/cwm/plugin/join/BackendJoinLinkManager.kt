package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Per project: the join link the host shares now, and the lobby session id it belongs to. */
class BackendJoinLinkManager {
  /**
   * Volatile so a value written on one thread is seen by others. The two fields are written
   * separately, not as a pair.
   */
  @Volatile
  var joinLinkData: Any? = null

  @Volatile
  var currentSessionId: String? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}
