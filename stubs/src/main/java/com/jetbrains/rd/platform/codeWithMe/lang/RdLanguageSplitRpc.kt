// Stand-in for the host's remote call by which the frontend learns the backend's language plug-ins and their modules.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.openapi.application.ApplicationManager

interface RdLanguageSplitRpc {
  suspend fun getPluginIdList(): List<String>

  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo

  companion object {
    /** The implementation registered for this service. */
    fun getInstance(): RdLanguageSplitRpc = ApplicationManager.getApplication().getService(RdLanguageSplitRpc::class.java)
  }
}
