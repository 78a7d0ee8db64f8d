// Stand-in for the rd protocol model's AsyncActionUpdateRequest (generated in the host): a client asks about an action.
package com.jetbrains.rd.ide.model

data class AsyncActionUpdateRequest(val actionId: String, val place: String)
