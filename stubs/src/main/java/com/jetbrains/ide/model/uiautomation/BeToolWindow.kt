// Stand-in for the host's remote UI model of a tool window as a client shows it: its title, where it is docked,
// and its state, which the client sets.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

class BeToolWindow(val title: BeLabel, val position: BeToolWindowPosition, val canCloseContents: Boolean, val sideTool: Boolean) {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}

enum class BeToolWindowState { Hidden, Shown, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }
