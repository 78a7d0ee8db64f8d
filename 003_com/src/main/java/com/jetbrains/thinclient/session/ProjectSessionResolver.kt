package com.jetbrains.thinclient.session

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.services.IdeBackend

/** Finds the protocol of the backend session a project belongs to. */
object ProjectSessionResolver {
  /**
   * Each call looks up the project's backend again. The protocol is not kept here.
   */
  fun get(project: Project): IProtocol = IdeBackend.getInstance(project).protocol
}
