package com.jetbrains.rdserver.findUsages

import com.jetbrains.rd.ide.model.RdUsageBase

/** The usages of one search as shared with the client. */
class RdUsageSession {
  val usages: RdUsageList = RdUsageList()

  class RdUsageList {
    // Keeps usages in the order they are added; duplicates are kept.
    val items: MutableList<RdUsageBase> = ArrayList()
  }
}
