/*
 * Extension point contract for components that build the protocol model of a file editor opened in
 * a client project session.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime

interface BackendFileEditorModelCreator {
    /**
     * Creators are checked in registration order; the first returning true builds the model for
     * this file and provider.
     */
    fun accept(session: ClientProjectSession, file: VirtualFile, provider: FileEditorProvider): Boolean
    fun createModel(session: ClientProjectSession, lifetime: Lifetime, editorWithProvider: FileEditorWithProvider): FileEditorModel

    companion object {
        val EP: ExtensionPointName<BackendFileEditorModelCreator> = ExtensionPointName.create("")
    }
}
