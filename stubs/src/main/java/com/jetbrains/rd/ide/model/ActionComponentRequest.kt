// Stand-in for the rd protocol model's ActionComponentRequest (generated in the host): a client asks for the
// component of a custom-component action.
package com.jetbrains.rd.ide.model

data class ActionComponentRequest(val actionId: String)
