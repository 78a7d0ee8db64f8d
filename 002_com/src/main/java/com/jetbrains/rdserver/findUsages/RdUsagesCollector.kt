package com.jetbrains.rdserver.findUsages

import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdUsageBase

class RdUsagesCollector(private val newUsages: Collection<Usage>, private val view: RdUsageView) {
    /**
     * Converts every new usage to its rd usage, keeping the order of the usages.
     */
    suspend operator fun invoke(): Map<Usage, RdUsageBase> {
        val usagesToRdUsages = LinkedHashMap<Usage, RdUsageBase>()
        for (usage in newUsages) {
            usagesToRdUsages[usage] = view.convertUsage(usage)
        }
        return usagesToRdUsages
    }
}
