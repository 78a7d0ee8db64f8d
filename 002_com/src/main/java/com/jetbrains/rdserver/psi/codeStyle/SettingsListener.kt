/*
 * Forwards code style changes for one project and file into a producer channel, sending the
 * event's settings without suspending.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.CodeStyleSettingsChangeEvent
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import kotlinx.coroutines.channels.ProducerScope

class SettingsListener internal constructor(private val project: Project,
                                            private val virtualFile: VirtualFile,
                                            private val scope: ProducerScope<CodeStyleSettings?>) : CodeStyleSettingsListener {
  override fun codeStyleSettingsChanged(event: CodeStyleSettingsChangeEvent) {
    // Events from any other project are ignored.
    if (event.project != project) return
    // An event with no file counts as project-wide and is forwarded; one naming another file is
    // dropped.
    if (event.virtualFile != null && event.virtualFile != virtualFile) return
    scope.trySend(event.settings)
  }
}
