// Stand-in for the host IDE's condition a read action waits for (documents are always committed here).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

interface ReadConstraint {
  companion object {
    /**
     * Never waits, unlike the IDE, where the read action waits until the project's documents are
     * committed.
     */
    fun withDocumentsCommitted(project: Project): ReadConstraint = object : ReadConstraint {}
  }
}
