package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents (tabs) of a client's tool window: the first one added is selected, and the panel shows the selected one. */
class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  private val contents = CopyOnWriteArrayList<Content>()
  /**
   * Copy-on-write, so a listener may be added while others are being notified.
   */
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null

  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()

    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  override fun addContent(content: Content) {
    contents.add(content)
    // Only the first content is selected this way; later additions keep the current selection.
    if (selected == null) setSelectedContent(content)
  }

  override fun getSelectedContent(): Content? = selected

  override fun setSelectedContent(content: Content) {
    // Contents never added, and the one already selected, are ignored, so listeners fire only on a
    // real change.
    if (content !in contents || content == selected) return
    selected = content
    // The panel holds only the selected content's component.
    panel.removeAll()
    panel.add(content.component)
    // Listeners run on the calling thread, after the panel has been updated.
    for (listener in listeners) listener.selectionChanged(ContentManagerEvent(this, content))
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    listeners.clear()
    contents.clear()
    selected = null
  }
}
