// Stand-in for the rd protocol model's LxPanel (generated in the host): a host panel shown on a client (LUX), with
// the sizes, cursor and drawing the host sends, the local components it embeds, and the size, position, visibility
// and graphics configuration the client sends back.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableMap

open class LxPanel(val rdid: RdId, val location: String, val layoutSource: LuxLayoutSource) {
  val graphics = LxGraphics()
  val visible = OptProperty<Boolean>()
  val minimumSize = OptProperty<LxSize>()
  val maximumSize = OptProperty<LxSize>()
  val preferredSize = OptProperty<LxSize>()
  val cursor = OptProperty<LxCursor>()
  val localComponents = ViewableMap<Int, LxLocalComponent>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfiguration>()
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxSize>()
  val requestRepaint = RdCall<Unit, Unit>()

  override fun toString(): String = "LxPanel($location)"
}

/** A host window shown on a client. */
class LxWindow(rdid: RdId, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

/** Which side lays a panel out. */
enum class LuxLayoutSource {
  Frontend,
}

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)

/** The graphics configuration of the screen a client shows a panel on. */
data class LxGraphicsConfiguration(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

/** The drawing of a panel: the host fires each draw operation. */
class LxGraphics {
  val drawOperations = com.jetbrains.rd.util.reactive.Signal<LxDrawOperation>()
}

class LxDrawOperation(val command: LxDrawCommand)

abstract class LxDrawCommand

class LxDrawTextCommand(val text: String) : LxDrawCommand()
