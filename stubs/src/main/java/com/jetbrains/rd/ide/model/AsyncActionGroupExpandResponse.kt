// Stand-in for the rd protocol model's AsyncActionGroupExpandResponse (generated in the host): a group's children.
package com.jetbrains.rd.ide.model

data class AsyncActionGroupExpandResponse(val children: List<ActionRegistrationModel>)
