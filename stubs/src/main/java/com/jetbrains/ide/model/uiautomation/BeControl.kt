// Stand-in for the host's remote UI model: the base of its controls.
package com.jetbrains.ide.model.uiautomation

open class BeControl
