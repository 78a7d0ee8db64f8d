package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GuestFileEditorManagerTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Counts dispose calls on editors from textProvider. Only the notes.txt editor is ever disposed.
   */
  private var disposedEditors = 0
  private val textProvider = object : FileEditorProvider {
    // Only .txt files are accepted, so logo.png opens with no editors at all.
    override fun accept(project: Project, file: VirtualFile) = file.path.endsWith(".txt")
    override fun createEditor(project: Project, file: VirtualFile): FileEditor = object : FileEditor {
      override fun getFile() = file
      override fun getName() = "Text"
      override fun dispose() {
        disposedEditors++
      }
    }
    override fun getEditorTypeId() = "text"
  }
  /**
   * The shared manager reports no open files.
   */
  private val shared = object : FileEditorManagerEx() {
    override fun getOpenFiles(): List<VirtualFile> = emptyList()
  }

  @Test
  fun `a guest's file opens once in its own editors, is shown on the guest, a tab without editors closes, and a file closed and opened again gets new editors`() = runBlocking {
    val project = ProjectImpl(dir)
    val session = ClientAppSession(ClientId("guest-3")).openProject(project)
    val manager = GuestFileEditorManager.getInstance(session)
    val notes = LocalFileSystem.getInstance().findFileByPath(Files.writeString(dir.resolve("notes.txt"), "hi").toString())
    val options = FileEditorOpenOptions(requestFocus = true)
    val composite = GuestFileEditorManagerOpenFileCompositeClosure2x1(manager, notes, options, project, shared, listOf(textProvider), false).invoke(this)
    // Opening the same file a second time must return the very same composite, not a new one.
    assertSame(composite, GuestFileEditorManagerOpenFileAsyncCompositeClosure(manager, notes, options, project, shared, listOf(textProvider), true).invoke(this))
    assertEquals(listOf("Text"), manager.getAllEditors().map { it.name })

    GuestFileEditorManagerDoOpenInEdtAsyncCompositeClosure(composite as EditorComposite, manager, options).invoke(this)
    // After the EDT step, the host's model for the file asks the guest to focus the file and
    // select it as current.
    assertEquals(OpenWithFocusRequest(requestFocus = true, selectAsCurrent = true), BackendFileEditorHost.getInstance(session).compositeModels[notes.path]?.openWithFocus?.value)

    val image = LocalFileSystem.getInstance().findFileByPath(Files.write(dir.resolve("logo.png"), byteArrayOf(1)).toString())
    val empty = GuestFileEditorManagerOpenFileCompositeClosure2x1(manager, image, options, project, shared, listOf(textProvider), false).invoke(this)
    // The composite without editors is closed; the notes composite is left alone.
    GuestFileEditorManagerScheduleCloseIfEmptyClosure1x1(empty as EditorComposite, manager).invoke(this)
    assertNull(manager.getComposite(image))
    assertSame(composite, manager.getComposite(notes))

    // closed, the file's editor is disposed; opened again, the guest is shown the new editor
    manager.closeFile(notes, true)
    // Exactly one disposal: the notes editor. The image never had an editor.
    assertEquals(1, disposedEditors)
    val reopened = GuestFileEditorManagerOpenFileCompositeClosure2x1(manager, notes, options, project, shared, listOf(textProvider), false).invoke(this)
    GuestFileEditorManagerDoOpenInEdtAsyncCompositeClosure(reopened as EditorComposite, manager, options).invoke(this)
    val host = BackendFileEditorHost.getInstance(session)
    // The host must resolve the model's editor id to the new editor instance, not the disposed
    // one.
    assertSame(reopened.getAllEditors().single(), host.getEditor(host.compositeModels[notes.path]!!.editors.single().id))
  }
}
