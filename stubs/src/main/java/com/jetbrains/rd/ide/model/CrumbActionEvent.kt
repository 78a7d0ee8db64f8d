// Stand-in for the rd model's event of a breadcrumb action.
package com.jetbrains.rd.ide.model

data class CrumbActionEvent(val id: Int, val actionCommand: String?, val time: Long, val modifiers: Int)
