// Stand-in for the rd protocol model's RdProjectId (generated in the host): the id of a project shared with a client.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
