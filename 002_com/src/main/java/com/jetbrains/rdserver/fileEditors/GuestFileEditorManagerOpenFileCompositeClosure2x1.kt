/*
 * Suspending closure that yields a file editor composite by handing all opening work to the guest
 * manager's openImpl. The file, options, project, shared editor manager, provider list and
 * frontend-request flag are passed through unchanged.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

import kotlinx.coroutines.CoroutineScope

/**
 * Opens [file] of the [project] under a write-intent read action.
 */
internal class GuestFileEditorManagerOpenFileCompositeClosure2x1(
  private val manager: GuestFileEditorManager,
  private val file: VirtualFile,
  private val options: FileEditorOpenOptions,
  private val project: Project,
  private val sharedFileEditorManager: FileEditorManagerEx,
  private val editorProviders: List<FileEditorProvider>,
  private val isRequestedFromFrontend: Boolean,
) : suspend (CoroutineScope) -> FileEditorComposite {
  /**
   * The composite that openImpl returns inside the lambda is the result of writeIntentReadAction
   * and so of invoke. An exception thrown by openImpl propagates to whoever awaits this closure.
   */
  override suspend fun invoke(scope: CoroutineScope): FileEditorComposite = writeIntentReadAction {
    manager.openImpl(
      file,
      options,
      project,
      sharedFileEditorManager,
      editorProviders,
      isRequestedFromFrontend
    )
  }
}
