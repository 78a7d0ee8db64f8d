package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The markup contributors of one client session: per document in a project, and per editor. */
class BackendMarkupHost {
  /**
   * Keyed by document and project together, so one document has a separate contributor in each
   * project.
   */
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, MarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, MarkupContributor>()

  fun getContributor(document: Document, project: Project): MarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): MarkupContributor? = editorContributors[editor]

  /**
   * computeIfAbsent makes at most one contributor per key, even under concurrent calls. Later
   * calls return the existing one.
   */
  fun addContributor(document: Document, project: Project): MarkupContributor = documentContributors.computeIfAbsent(document to project) { MarkupContributor() }

  fun addContributor(editor: Editor): MarkupContributor = editorContributors.computeIfAbsent(editor) { MarkupContributor() }

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendMarkupHost>()

    /**
     * One host per session, made on the first request.
     */
    fun getInstance(session: ClientAppSession): BackendMarkupHost = hosts.computeIfAbsent(session) { BackendMarkupHost() }
  }
}
