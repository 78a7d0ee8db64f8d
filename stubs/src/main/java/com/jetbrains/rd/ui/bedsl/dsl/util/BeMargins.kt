// Stand-in for the host's margins of a remote UI control.
package com.jetbrains.rd.ui.bedsl.dsl.util

data class BeMargins(val left: Int, val top: Int, val right: Int, val bottom: Int)
