package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.permissions.PermissionModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Files

class BackendProjectViewDataProviderTest {
  private val base = Files.createTempDirectory("project-view")
  private val project = ProjectImpl(base)
  private val provider = ExtensionPointName.create<BackendActionDataProvider>("com.jetbrains.rdserver.backendActionDataProvider").extensionList.single()

  private class FileNode(project: Project, item: PsiFileSystemItem) : ProjectViewNode<PsiFileSystemItem>(project, item) {
    override fun getVirtualFile(): VirtualFile = value.virtualFile
  }

  private class GroupNode(project: Project, group: ModuleGroup) : ProjectViewNode<ModuleGroup>(project, group)

  /** What the provider puts into the context of an action for [session]'s selection of a folder and a file (and of [groups]). */
  private fun dataFor(session: ClientProjectSession, groups: List<ModuleGroup> = emptyList()): Map<DataKey<*>, () -> Any?> {
    val paths = listOf(Files.createDirectories(base.resolve("src")), Files.writeString(base.resolve("Main.kt"), "fun main() {}"))
    val nodes = paths.map { FileNode(project, PsiUtilCore.findFileSystemItem(project, LocalFileSystem.getInstance().findFileByNioFile(it))) } +
                groups.map { GroupNode(project, it) }
    val binding = BackendProjectViewPaneBinding()
    runBlocking {
      binding.startSyncingSuspending("root")
      binding.treeNodesInsertedBackground("root", false, nodes.map { BackendProjectViewPaneBinding.ChildInfo(it, it == nodes[1], "", it.virtualFile?.path) })
    }
    val context = mapOf(BackendDataKeys.PROJECT_SESSION to session,
                        BackendDataKeys.PROJECT_VIEW_SELECTION to BackendProjectViewSelection(binding, nodes.map { binding.getId(it)!! }))
    val values = LinkedHashMap<DataKey<*>, () -> Any?>()
    val sink = object : DataSink {
      override fun <T : Any> set(key: DataKey<T>, data: T?) = lazy(key) { data }
      override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { values.putIfAbsent(key, data) }
      override fun <T : Any> lazyNull(key: DataKey<T>) = lazy(key) { null }
    }
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = context[key] as T?
    }
    with(provider) { sink.dataSnapshot(snapshot) }
    return values
  }

  private fun guest(mode: PermissionsMode?): ClientProjectSession {
    val session = ClientAppSession(ClientId("guest-$mode")).openProject(project)
    if (mode != null) CwmSharedPermissionManager.getInstance(project).applyClientPermissionModel(session, PermissionModel(mode))
    return session
  }

  @Test
  fun `a selection of two project-view nodes gives the nodes and their files`() {
    val data = dataFor(guest(PermissionsMode.EditFiles))
    val items = data.getValue(PlatformCoreDataKeys.SELECTED_ITEMS)() as Array<*>
    assertEquals(2, items.size)
    assertNull(data.getValue(PlatformCoreDataKeys.SELECTED_ITEM)())
    val files = data.getValue(PlatformDataKeys.VIRTUAL_FILE_ARRAY)() as Array<*>
    assertEquals(listOf("src", "Main.kt").map { base.resolve(it).toString().replace('\\', '/') }, files.map { (it as VirtualFile).path })
  }

  @Test
  fun `the module groups of an action are the selected ones`() {
    val group = ModuleGroup(listOf("libraries"))
    val groups = dataFor(guest(PermissionsMode.EditFiles), listOf(group)).getValue(ModuleGroup.ARRAY_DATA_KEY)() as Array<*>
    assertEquals(listOf(group), groups.toList())
  }

  @Test
  fun `copy, cut, paste and delete are offered only to a client that may write files`() {
    val keys = listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER, PlatformDataKeys.DELETE_ELEMENT_PROVIDER)
    for (session in listOf(guest(PermissionsMode.EditFiles), guest(PermissionsMode.FullAccess), ClientAppSession(ClientId.localId).openProject(project))) {
      val data = dataFor(session)
      keys.forEach { assertNotNull(data.getValue(it)(), "${session.clientId}: ${it.name}") }
    }
    for (session in listOf(guest(PermissionsMode.ReadOnly), guest(null))) {
      val data = dataFor(session)
      keys.forEach { assertNull(data.getValue(it)(), "${session.clientId}: ${it.name}") }
    }
  }
}
