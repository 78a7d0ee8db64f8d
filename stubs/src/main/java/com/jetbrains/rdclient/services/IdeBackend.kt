// Stand-in for the frontend's handle of the backend a project is connected to: its rd protocol. No wire is there;
// the protocol runs queued actions at once in this process.
package com.jetbrains.rdclient.services

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IScheduler

class IdeBackend {
  val protocol: IProtocol = object : IProtocol {
    override val scheduler: IScheduler = object : IScheduler {
      override fun queue(action: () -> Unit) = action()
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): IdeBackend = project.service()
  }
}
