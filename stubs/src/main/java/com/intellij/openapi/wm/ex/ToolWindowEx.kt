// Stand-in for the host IDE's tool window with the members its own frame uses.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.util.ui.StatusText
import javax.swing.Icon

interface ToolWindowEx : ToolWindow {
  val decorator: InternalDecorator

  val decoration: ToolWindowDecoration

  fun getEmptyText(): StatusText?

  fun getInternalType(): ToolWindowType

  fun stretchWidth(value: Int)

  fun stretchHeight(value: Int)

  fun setAdditionalGearActions(additionalGearActions: ActionGroup?)

  /** The icon and the extra gear-menu actions of a tool window's header. */
  class ToolWindowDecoration(val icon: Icon?, val actionGroup: ActionGroup?)
}
