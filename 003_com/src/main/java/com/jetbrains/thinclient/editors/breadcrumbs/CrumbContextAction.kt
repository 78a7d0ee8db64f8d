/*
 * Swing action that starts a backend crumb action, tied to the crumb project's lifetime.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.getLifetime
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

class CrumbContextAction(private val action: CrumbAction, private val crumb: ThinClientBreadcrumbsCollector.RdCrumb, name: String) :
  AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // A null event has no id or command to send, so the action does nothing.
    if (e == null) {
      return
    }
    // The third event field is always sent as 0L.
    action.actionExecute.start(crumb.project.getLifetime(), CrumbActionEvent(e.id, e.actionCommand, 0L, e.modifiers))
  }
}
