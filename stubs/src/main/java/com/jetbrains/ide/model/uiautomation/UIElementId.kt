// Stand-in for the host's remote UI id of a component the client shows.
package com.jetbrains.ide.model.uiautomation

data class UIElementId(val id: String)
