package com.jetbrains.codeWithMe.model

import java.util.concurrent.ConcurrentHashMap

/** Model of a remote project-view pane: its nodes by id. */
class RdProjectViewAsyncPane {
  val items: MutableMap<Int, RdProjectViewItem> = ConcurrentHashMap()
}
