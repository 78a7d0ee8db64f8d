// Stand-in for the host's remote UI model of a splitter: two controls side by side (or one above the other).
package com.jetbrains.ide.model.uiautomation

class BeSplitter(val first: BeControl, val second: BeControl, val isVertical: Boolean, val proportion: Float) : BeControl()
