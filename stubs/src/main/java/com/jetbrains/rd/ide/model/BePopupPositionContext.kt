// Stand-in for the host's remote UI model of where a popup is shown on the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.UIElementId

abstract class BePopupPositionContext

class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext()

class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()

class BePopupPositionDataContextContext : BePopupPositionContext()

class BePopupPositionEditorContext(val controlId: TextControlId, val preferredPosition: BePosition? = null) : BePopupPositionContext()

class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val controlId: TextControlId, val preferredPosition: BePosition? = null) :
  BePopupPositionContext()

class BePopupPositionEditorGutterContext(val line: Int, val controlId: TextControlId, val preferredPosition: BePosition? = null) :
  BePopupPositionContext()

class BePopupPositionFocusContext : BePopupPositionContext()

class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()

/** A point of a component the client shows ([anchor]) that a point of the popup ([popupAnchor]) is put at. */
class BePopupRelativePoint(val componentId: UIElementId, val anchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

enum class BeComponentAnchor { TOP_LEFT, BOTTOM_LEFT, CENTER }

data class BeEditorAnchor(val line: Int, val column: Int, val leansRight: Boolean)

/** The side of its target a balloon or popup is preferably shown on. */
enum class BePosition { Below, Above, Left, Right }
