package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdUsageBase

/** The backend side of a Find Usages view shown on a client: the usages found and their rd form sent so far. */
class RdUsageView(val usageSession: RdUsageSession) {
  /**
   * LinkedHashMap keeps usages in the order they were found, one entry per usage.
   */
  val usages: MutableMap<Usage, RdUsageBase> = LinkedHashMap()

  /** The usage as the client shows it: its text. */
  fun convertUsage(usage: Usage): RdUsageBase = RdUsageBase(usage.toString())
}
