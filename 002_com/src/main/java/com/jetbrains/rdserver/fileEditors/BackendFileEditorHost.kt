/*
 * Resolves which client owns a file editor, falling back to the local client id when the manager
 * reports none.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
fun getClientIdByFileEditor(editor: FileEditor): ClientId = ClientFileEditorManager.getClientId(editor) ?: ClientId.localId
