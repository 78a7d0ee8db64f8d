// Stand-in for the host's remote UI model: a border that draws nothing.
package com.jetbrains.ide.model.uiautomation

class BeEmptyBorder : BeBorder()
