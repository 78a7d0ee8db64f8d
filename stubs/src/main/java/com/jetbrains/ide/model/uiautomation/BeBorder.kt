// Stand-in for the host's remote UI model: the border of a control.
package com.jetbrains.ide.model.uiautomation

open class BeBorder
