/*
 * Starts a stream of code style settings for one file: it sends a null into the producer scope
 * straight away and returns a SettingsListener that shares that scope with the same project and
 * file. trySend never suspends, so a full or closed channel drops the value.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import kotlinx.coroutines.channels.ProducerScope

internal class IndentOptionsVirtualFileCustomDataProviderGetValuesClosure(private val project: Project,
                                                                          private val virtualFile: VirtualFile)
  : suspend (ProducerScope<CodeStyleSettings?>) -> CodeStyleSettingsListener {
  override suspend fun invoke(scope: ProducerScope<CodeStyleSettings?>): CodeStyleSettingsListener {
    // initial emission so the current options are computed before any change event
    scope.trySend(null)

    // The listener is only built and returned here, not subscribed, so later changes reach the
    // channel only once something registers it.
    val listener = SettingsListener(project, virtualFile, scope)
    return listener
  }
}
