package com.jetbrains.codeWithMe.model

/** A client's request to select a node of the project view (by the node's id) and maybe focus the view. */
data class RdProjectViewNavigation(val nodeId: Int, val requestFocus: Boolean)
