package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

/** Copy, cut and paste of the PSI elements of the project-view nodes a client has selected. */
internal class BackendProjectViewDataProviderDataSnapshotDelegatorClosure(
  private val nodes: List<ProjectViewNode<*>>?,
  private val provider: BackendProjectViewDataProvider,
  project: Project,
  component: JComponent,
) : CopyPasteDelegator(project, component) {
  /**
   * A null node list gives an empty array, and nodes whose value is not a PsiElement are dropped,
   * so only PSI elements reach copy and paste.
   */
  override fun getSelectedElements(): Array<PsiElement> = nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray() ?: emptyArray()
}
