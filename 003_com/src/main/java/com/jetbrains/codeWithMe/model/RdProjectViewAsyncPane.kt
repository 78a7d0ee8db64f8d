package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Model of a remote project-view pane: its id, title, icon, weight and context-menu group, whether it takes
 * drag-and-drop (carried out by the backend through [dnd]), and its nodes by id.
 */
class RdProjectViewAsyncPane(
  val id: String = "",
  val name: String = "",
  val weight: Int = 0,
  val icon: IconModel? = null,
  val popupActionGroup: String = "",
  val dndEnabled: Boolean = false,
) {
  /**
   * A concurrent map, so nodes can be added and read from different threads. Keys are
   * RdProjectViewItem ids.
   */
  val items: MutableMap<Int, RdProjectViewItem> = ConcurrentHashMap()
  /**
   * The backend carries out the action and answers with its result.
   */
  val dnd = RdCall<AbstractRdProjectViewDndAction, AbstractRdProjectViewDndResult>()
}
