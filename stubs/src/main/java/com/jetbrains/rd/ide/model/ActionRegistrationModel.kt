// Stand-in for the rd protocol model's ActionRegistrationModel (generated in the host): an action as registered on a client.
package com.jetbrains.rd.ide.model

data class ActionRegistrationModel(val actionId: String, val text: String?, val isGroup: Boolean)
