// Stand-in for the rd model's breadcrumbs session: the caret offset the crumbs are shown for.
package com.jetbrains.rd.ide.model

data class CrumbSession(val offset: Int, val timestamp: Int)
