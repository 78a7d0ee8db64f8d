package com.jetbrains.codeWithMe.model

/** One node of a remote project view: its id and its parent's id (none for a root). */
data class RdProjectViewItem(val id: Int, val parentId: Int?)
