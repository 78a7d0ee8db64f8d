package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendProjectViewPaneBindingTest {
  @Test
  fun `the client's copy of the tree follows the pane and expands and navigates by node id`() = runBlocking {
    val binding = BackendProjectViewPaneBinding()
    val src = BackendProjectViewPaneBinding.ChildInfo("src", false, "src", "/p/src")
    val main = BackendProjectViewPaneBinding.ChildInfo("Main.kt", true, "Main.kt", "/p/src/Main.kt")
    BackendProjectViewPaneBindingTreeStructureChangedClosure(binding, "root").invoke()
    BackendProjectViewPaneBindingTreeNodesInsertedClosure(binding, "root", false, listOf(src)).invoke()
    BackendProjectViewPaneBindingTreeNodesInsertedClosure(binding, "src", false, listOf(main)).invoke()
    // Finding Main.kt by file id must leave exactly its node id in expanded.
    val mainId = BackendProjectViewPaneBindingClosure4x1(binding, RdFileId("/p/src/Main.kt")).invoke(this)
    assertEquals(binding.getId("Main.kt"), mainId)
    assertEquals(setOf(mainId), binding.expanded)
    // Navigating to a node id selects that node.
    BackendProjectViewPaneBindingClosure5x1(binding, RdProjectViewNavigation(mainId!!, true)).invoke(this)
    assertEquals(mainId, binding.selected)

    // Removing src from root must drop its whole subtree: Main.kt's id, the lookup by path, and
    // the expanded set.
    BackendProjectViewPaneBindingTreeNodesRemovedClosure(binding, "root", false, listOf(src)).invoke()
    assertNull(binding.getId("Main.kt"))
    assertNull(BackendProjectViewPaneBindingClosure3x1(binding, "/p/src/Main.kt").invoke(this))
    assertEquals(emptySet<Int>(), binding.expanded)
  }
}
