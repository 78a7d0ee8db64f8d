// Stand-in for the rd protocol model's OpenWithFocusRequest (generated in the host): asks the client to show an editor tab.
package com.jetbrains.rd.ide.model

data class OpenWithFocusRequest(val requestFocus: Boolean, val selectAsCurrent: Boolean)
