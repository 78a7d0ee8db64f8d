// Stand-in for the rd protocol model's AsyncActionRearrangeRequest (generated in the host): a client asks for a group's
// children in the order given.
package com.jetbrains.rd.ide.model

data class AsyncActionRearrangeRequest(val groupId: String, val order: List<String>)
