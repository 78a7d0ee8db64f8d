package com.jetbrains.rdserver

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.VirtualFile

/** The editor selected on the client whose file's structure is shown. */
data class SelectedEditor(val fileEditor: FileEditor, val file: VirtualFile)
