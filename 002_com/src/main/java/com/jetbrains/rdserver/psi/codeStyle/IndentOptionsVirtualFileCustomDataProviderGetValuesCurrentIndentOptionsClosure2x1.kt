/*
 * Works out the indent options that apply to one file, using the settings carried by a change
 * event when there are any, else the settings of the file's PSI file.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.application.options.CodeStyle
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.CommonCodeStyleSettings

internal class IndentOptionsVirtualFileCustomDataProviderGetValuesCurrentIndentOptionsClosure2x1(private val eventSettings: CodeStyleSettings?, private val virtualFile: VirtualFile, private val project: Project) : () -> CommonCodeStyleSettings.IndentOptions? {
  override fun invoke(): CommonCodeStyleSettings.IndentOptions? {
    // A null event, such as the first value sent by the producer, falls through to the PSI lookup;
    // with no PSI file the result is null.
    val settings = eventSettings
                   ?: VirtualFileCustomDataProvider.getPsiFileSafe(virtualFile, project)?.let { CodeStyle.getSettings(it) }
                   ?: return null

    return settings.getIndentOptionsByFile(project, virtualFile, null, true, null)
  }
}
