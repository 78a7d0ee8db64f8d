package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendAsyncActionHostTest {
  private val save = object : AnAction("Save", null, null) {
    override fun update(e: AnActionEvent) {
      // Save is always disabled, which shows as false in its presentation below.
      e.presentation.isEnabled = false
    }
    override fun actionPerformed(e: AnActionEvent) {}
  }
  private val close = object : AnAction("Close", null, null) {
    override fun actionPerformed(e: AnActionEvent) {}
  }
  private val file = object : ActionGroup() {
    override fun getChildren(e: AnActionEvent?): Array<AnAction> = arrayOf(save, close)
  }
  /**
   * JUnit makes a new instance for each test, so each test gets a fresh host; Edit is registered
   * in one test only.
   */
  private val host = BackendAsyncActionHost().apply {
    register("File", file)
    register("Save", save)
    register("Close", close)
  }

  @Test
  fun `a client updates and expands the backend's actions by id`() = runBlocking {
    val children = BackendAsyncActionHostBindWithModelClosure1x1(host, AsyncActionUpdateRequest("File", "MainMenu")).invoke(this)
    // Children come in the group's order, under their registered ids.
    assertEquals(listOf(ActionRegistrationModel("Save", "Save", false), ActionRegistrationModel("Close", "Close", false)), children)
    assertEquals(PresentationModel("Save", false, true), BackendAsyncActionHostBindWithModelClosure2x1(host, AsyncActionUpdateRequest("Save", "MainMenu")).invoke(this))
    val rearranged = BackendAsyncActionHostBindWithModelClosure4x1(host, AsyncActionRearrangeRequest("File", listOf("Close"))).invoke(this)
    // The ids given come first, and the rest keep their order: [Close] over [Save, Close] gives
    // [Close, Save].
    assertEquals(listOf("Close", "Save"), rearranged?.children?.map { it.actionId })
  }

  @Test
  fun `children of one class that were not registered get ids of their own`() = runBlocking {
    // Both children share one class and neither is registered, yet each id must lead back to its
    // own text.
    class Named(text: String) : AnAction(text, null, null) {
      override fun actionPerformed(e: AnActionEvent) {}
    }
    val children = arrayOf<AnAction>(Named("Cut"), Named("Copy"))
    host.register("Edit", object : ActionGroup() {
      override fun getChildren(e: AnActionEvent?): Array<AnAction> = children
    })
    val ids = BackendAsyncActionHostBindWithModelClosure1x1(host, AsyncActionUpdateRequest("Edit", "p")).invoke(this).map { it.actionId }
    assertEquals(listOf("Cut", "Copy"), ids.map { BackendAsyncActionHostBindWithModelClosure2x1(host, AsyncActionUpdateRequest(it, "p")).invoke(this).text })
  }

  @Test
  fun `an unknown action fails, and an action that is not a group has nothing to expand`() = runBlocking {
    // An unknown id throws IllegalStateException rather than giving null.
    assertThrows<IllegalStateException> { BackendAsyncActionHostBindWithModelClosure2x1(host, AsyncActionUpdateRequest("Nope", "p")).invoke(this) }
    // Closure3x1 on a plain action, not a group, gives null.
    assertNull(BackendAsyncActionHostBindWithModelClosure3x1(host, AsyncActionUpdateRequest("Save", "p")).invoke(this))
  }
}
