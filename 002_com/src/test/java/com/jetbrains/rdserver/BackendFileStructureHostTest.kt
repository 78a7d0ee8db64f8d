package com.jetbrains.rdserver

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendFileStructureHostTest {
  @TempDir
  lateinit var dir: Path

  private fun editor(file: VirtualFile) = SelectedEditor(object : FileEditor {
    override fun getFile(): VirtualFile = file
    override fun getName(): String = "Text"
  }, file)

  @Test
  fun `while the structure tool window is shown the selected file's structure is sent to the client`() = runBlocking {
    val source = Files.writeString(dir.resolve("Main.kt"), "class Main {\n  fun run() {}\n}\n\nfun main() {}\n")
    val host = BackendFileStructureHost()
    // Run in its own coroutine and cancelled at the end, so the test can change the flows while it
    // runs.
    val shown = launch { BackendFileStructureHostClosure2x1(host).invoke(true) }
    host.selectedEditorFlow.value = editor(LocalFileSystem.getInstance().findFileByPath(source.toString()))
    host.refreshFlow.emit(Unit)
    // Polled every 10 ms for up to 5 s, since the model may appear only after some time.
    val model = withTimeout(5000) { polled(host).first { it.structureModel.value != null }.structureModel.value }
    // Only top-level declarations are expected, each by its first line; run() inside Main is not
    // listed.
    assertEquals(listOf("class Main {", "fun main() {}"), model?.elements)
    host.selectedEditorFlow.value = null
    withTimeout(5000) { polled(host).first { it.structureModel.value == null } }
    shown.cancel()
    // After cancelling, the model stays null.
    assertNull(host.structureModel.value)
  }

  @Test
  fun `a hidden tool window builds nothing`() = runBlocking {
    val host = BackendFileStructureHost()
    // Called directly rather than launched; with the window hidden it returns.
    BackendFileStructureHostClosure2x1(host).invoke(false)
    assertFalse(host.toolWindowShown.value)
    assertNull(host.structureModel.value)
  }

  /**
   * Emits the host again and again, so first can wait for a condition on its state.
   */
  private fun polled(host: BackendFileStructureHost) = kotlinx.coroutines.flow.flow {
    while (true) {
      emit(host)
      kotlinx.coroutines.delay(10)
    }
  }
}
