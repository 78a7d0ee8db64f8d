/*
 * Suspendable function object that builds the protocol model for one opened file editor and pairs
 * it with that editor's id. It picks the first registered model creator that accepts the host
 * session, file and provider. That creator then builds the model bound to the editor lifetime. A
 * synchronizer linking the editor, its id and the new model is registered before the id and model
 * are returned together.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

internal class BackendFileEditorHostCreateEditorModelAsyncClosure2(
    private val fileEditorId: RdFileEditorId,
    private val host: BackendFileEditorHost,
    private val file: VirtualFile,
    private val provider: FileEditorProvider,
    private val editorLifetime: Lifetime,
    private val editorWithProvider: FileEditorWithProvider,
    private val fileEditor: FileEditor,
) : suspend (CoroutineScope) -> FileEditorIdAndModel {
    override suspend fun invoke(scope: CoroutineScope): FileEditorIdAndModel {
        // The non-null assertion throws if no registered creator accepts this session, file and
        // provider combination.
        val creator = BackendFileEditorModelCreator.EP.findFirstSafe {
            it.accept(host.session, file, provider)
        }!!

        // The model is created and its synchronizer attached under the write-intent lock
        val model = writeIntentReadAction {
            creator.createModel(host.session, editorLifetime, editorWithProvider).also {
                BackendFileEditorHost.setSynchronizer(fileEditor, BackendFileEditorSynchronizer(
                    host.session, fileEditor, fileEditorId, it, editorLifetime
                ))
            }
        }

        return FileEditorIdAndModel(fileEditorId, model)
    }
}
