/*
 * Publishes the data keys that backend actions read for a client session's project-view selection.
 * Session and selection come from the snapshot, only ProjectViewNode entries are kept, and files,
 * PSI elements, modules and module contexts are derived from them. Most derived values are
 * registered lazily, so they are computed only when a key is requested. Copy, cut, paste and
 * delete providers are exposed only when the session's client has file write access.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  
  /**
   * If the snapshot lacks either the session or the selection, nothing is set at all.
   */
  override fun DataSink.dataSnapshot(snapshot: DataSnapshot) {
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val projectViewSelection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return

    // An empty list is turned into null, so every key below sees null rather than an empty array
    // when nothing usable is selected.
    val nodes: List<ProjectViewNode<*>>? = projectViewSelection.getNodes(session).mapNotNull { it as? ProjectViewNode<*> }.ifEmpty { null }

    // This is recomputed on each call, not cached. Nodes with no resolvable file-system item are
    // dropped, and if all are dropped the result is null.
    fun psiItems(): List<PsiFileSystemItem>? = nodes?.mapNotNull { findPsiFileSystemItem(it) }?.ifEmpty { null }

    val project: Project = session.project
    val backendProjectViewDataProvider = this@BackendProjectViewDataProvider
    val panel = JPanel()
    val projectViewDelegator = BackendProjectViewDataProviderDataSnapshotDelegatorClosure(nodes, backendProjectViewDataProvider, project, panel)

    
    set(LangDataKeys.IDE_VIEW, BackendIdeView {
      // The IDE view calls back into psiItems each time it is asked, so it always works from the
      // nodes captured above.
      psiItems()
    })

    set(
      PlatformDataKeys.COPY_PROVIDER,
      withCheckingPermissions(session) { projectViewDelegator.copyProvider }
    )

    set(
      PlatformDataKeys.CUT_PROVIDER,
      withCheckingPermissions(session) { projectViewDelegator.cutProvider }
    )

    set(
      PlatformDataKeys.PASTE_PROVIDER,
      withCheckingPermissions(session) { projectViewDelegator.pasteProvider }
    )

    set(
      PlatformDataKeys.DELETE_ELEMENT_PROVIDER,
      withCheckingPermissions(session) {
        BackendProjectViewDeleteElementProvider
      }
    )

    set(PlatformCoreDataKeys.SELECTED_ITEM, nodes?.singleOrNull())
    set(PlatformCoreDataKeys.SELECTED_ITEMS, nodes?.toTypedArray())
    lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { nodes?.toTypedArray() }

    lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { psiItems()?.map { it.virtualFile }?.toTypedArray() }
    lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems()?.firstOrNull()?.virtualFile }

    lazy(LangDataKeys.PSI_ELEMENT_ARRAY) { nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray() }
    lazy(LangDataKeys.PSI_ELEMENT) { nodes?.firstNotNullOfOrNull { it.value as? PsiElement } }
    lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      // The first selected directory wins; otherwise this falls back to the parent directory of
      // the first selected file that has one.
      psiItems()?.filterIsInstance<PsiDirectory>()?.firstOrNull() ?:
      psiItems()?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }

    // A module is reported only when all resolved items map to one distinct module. For example,
    // two files in the same module give that module, while files in two modules give null.
    lazy(PlatformCoreDataKeys.MODULE) { psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull() }
    // For zero or several nodes the key is first registered as null; the lazy value below would
    // also be null then, because singleOrNull returns null.
    if (nodes?.size != 1) lazyNull(LangDataKeys.MODULE_CONTEXT)
    lazy(LangDataKeys.MODULE_CONTEXT) {
      nodes?.singleOrNull()?.let { moduleContext(session.project, it.value) }
    }
    
    lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      moduleContexts(session.project, nodes?.mapNotNull { it.value }?.toTypedArray() ?: arrayOf())
        .toTypedArray()
    }

    lazy(ModuleGroup.ARRAY_DATA_KEY) {
      nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    } 
  }

  /**
   * The getter runs only when write access is granted; otherwise null is returned, so the provider
   * key stays unset.
   */
  private fun <T: Any> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
    return when (ClientPermissionManager.getInstance(session).hasFileWriteAccess()) {
      true -> getter()
      else -> null 
    }
  }

  /**
   * Resolution order is the node value as a file-system item, then the containing file of a PSI
   * value, then a lookup by the node's virtual file.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    (node.value as? PsiFileSystemItem)?.let { return it }
    (node.value as? PsiElement)?.let { return it.containingFile }
    // fall back to resolving the node's virtual file
    return (node as? ProjectViewNode<*>)?.let { projectViewNode ->
      projectViewNode.virtualFile?.let { PsiUtilCore.findFileSystemItem(projectViewNode.project, it) }
    }
  }
}
