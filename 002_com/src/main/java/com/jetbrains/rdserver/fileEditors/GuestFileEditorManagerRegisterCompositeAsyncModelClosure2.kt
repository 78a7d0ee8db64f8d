/*
 * Suspend supplier that always returns the file captured at construction.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.vfs.VirtualFile

internal class GuestFileEditorManagerRegisterCompositeAsyncModelClosure2(private val file: VirtualFile) : suspend () -> VirtualFile {
  override suspend fun invoke(): VirtualFile = file
}
