// Stand-in for the host's remote UI model: a tree grid (a list or tree) whose lines hang under an invisible root line.
package com.jetbrains.ide.model.uiautomation

class BeTreeGrid(val fakeRoot: BeTreeGridLine) : BeControl() {
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()
}
