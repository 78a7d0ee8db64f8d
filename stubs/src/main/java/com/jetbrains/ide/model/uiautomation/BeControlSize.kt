// Stand-in for the host's remote UI model of a control's size: the default one, or a custom width and height.
package com.jetbrains.ide.model.uiautomation

open class BeControlSize

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()
