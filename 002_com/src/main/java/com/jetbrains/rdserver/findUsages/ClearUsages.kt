/*
 * Empties both the view's own usages and its usage session's items.
 */
package com.jetbrains.rdserver.findUsages

class ClearUsages(private val view: RdUsageView) {
    suspend operator fun invoke() {
        view.usages.clear()
        view.usageSession.usages.items.clear()
    }
}
