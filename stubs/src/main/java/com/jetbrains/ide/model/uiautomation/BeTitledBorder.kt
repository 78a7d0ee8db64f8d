// Stand-in for the host's remote UI model: a border with a title above the control, its content indented.
package com.jetbrains.ide.model.uiautomation

class BeTitledBorder(val title: String?, val indent: Int, val margin: BeMargin) : BeBorder()
