// Stand-in for the host's helpers that walk a remote UI model tree.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeBehaviorWrapper
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeSplitter
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

/** This control and every control under it, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  val children: List<BeControl> = when (val c = this@descendants) {
    is BeGrid -> c.items.value
    is BeSplitter -> listOf(c.first, c.second)
    is BeBehaviorWrapper -> listOf(c.content)
    is BeTreeGrid -> c.fakeRoot.children
    is BeTreeGridLine -> listOfNotNull(c.content) + c.children
    else -> emptyList()
  }
  children.forEach { yieldAll(it.descendants()) }
}

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendants().filterIsInstance<T>()
