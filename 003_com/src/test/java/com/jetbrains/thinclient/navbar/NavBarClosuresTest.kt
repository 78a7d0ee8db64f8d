package com.jetbrains.thinclient.navbar

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.codeWithMe.model.NavBarElementModel
import com.jetbrains.codeWithMe.model.NavigationBarModel
import com.jetbrains.codeWithMe.model.navigationBarModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NavBarClosuresTest {
  private val project = ProjectImpl(Files.createTempDirectory("navbar"))
  private val session = ClientProjectSession(ClientId.localId, project, ClientAppSession(ClientId.localId))

  private fun leaf(model: NavigationBarModel) = runBlocking {
    // The request is completed before the closure is built, so the leaf lookup is handed an
    // already finished request.
    val request = ThinClientNavBarRequest().also { it.complete() }
    ThinClientNavBarModelExtensionGetLeafElementImplClosure2(request, model, ActionTimestampSetModel(1), session)(this)
  }

  @Test
  fun leafChainIsBuiltFromTheBackendElementsInOrder() {
    val model = NavigationBarModel()
    // Three elements with ids 1, 2 and 3; the view chain, walked through next, must give them back
    // in that order.
    model.getNavBarElements.set { listOf(NavBarElementModel(1, "project"), NavBarElementModel(2, "src"), NavBarElementModel(3, "App.kt")) }
    val (view, empty) = leaf(model)
    assertEquals(false, empty)
    assertEquals(listOf(1, 2, 3), generateSequence(view) { it.next }.map { it.model.nodeId }.toList())
  }

  @Test
  fun aSingleNegativeNodeMeansNothingToShow() {
    val model = NavigationBarModel()
    // A list holding only one element with id -1 counts as nothing to show: no view, and the empty
    // flag set.
    model.getNavBarElements.set { listOf(NavBarElementModel(-1, "")) }
    val (view, empty) = leaf(model)
    assertNull(view)
    assertTrue(empty)
  }

  @Test
  fun childrenAreAskedForTheElementsNode() {
    val navigationBarModel = project.frontendProjectSession.protocolModel.navigationBarModel
    // The stub answers node times ten, so a view for node 4 must get exactly one child, with id
    // 40.
    navigationBarModel.getChildren.set { node -> listOf(NavBarElementModel(node * 10, "child")) }
    val view = ThinClientNavBarView(project, NavBarElementModel(4, "dir"), null)
    val children = runBlocking { ThinClientNavBarModelExtensionProcessChildrenChildrenClosure(view)(this) }
    assertEquals(listOf(40), children.map { it.nodeId })
  }
}
