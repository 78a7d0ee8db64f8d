package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/** The backend's navigation bar: the elements for an action, and the children of a node. */
class NavigationBarModel {
  /**
   * The action's timestamp set selects which elements come back.
   */
  val getNavBarElements = RdCall<ActionTimestampSetModel, List<NavBarElementModel>>()
  /**
   * The argument is a node id as given in NavBarElementModel.nodeId.
   */
  val getChildren = RdCall<Int, List<NavBarElementModel>>()
}
