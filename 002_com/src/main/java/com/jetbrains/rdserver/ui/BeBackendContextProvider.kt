package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ide.model.BePosition
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rdserver.editors.getTextControlId
import java.awt.Dimension
import java.awt.Point
import javax.swing.SwingUtilities

/** Where a client shows a popup or balloon that the backend shows at a point. */
object BeBackendContextProvider {
  /**
   * The client's position for [pointContext]: the client's text control when the point is in an editor the client
   * shows, the client's component when the client shows the point's component, else the point on the screen (null
   * when the component is not showing).
   */
  fun getPointContext(session: ClientAppSession, pointContext: RelativePoint, size: Dimension? = null, editor: Editor? = null,
                      preferredPosition: BePosition? = null): BePopupPositionContext? {
    val component = pointContext.component
    // An editor passed in wins over the editor of the point's component.
    val editorWithControl = editor ?: (component as? EditorComponentImpl)?.editor
    // The editor context comes first, and only for an editor that has a text control id.
    editorWithControl?.getTextControlId()?.let { return BePopupPositionEditorContext(it, preferredPosition) }
    ConverterStorage.getComponentId(component, session)?.let {
      // Pins the popup's top-left corner to the component's top-left corner.
      return BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(it.toString()), BeComponentAnchor.TOP_LEFT, BeComponentAnchor.TOP_LEFT))
    }
    // A component that is not showing has no screen position to convert to.
    if (component == null || !component.isShowing) return null
    // Copied first, because convertPointToScreen changes the point in place. For example, (10, 20)
    // in a component at screen (100, 200) becomes (110, 220).
    val point = Point(pointContext.originalPoint).also { SwingUtilities.convertPointToScreen(it, component) }
    return BePopupPositionScreenPointContext(point.x, point.y)
  }
}
