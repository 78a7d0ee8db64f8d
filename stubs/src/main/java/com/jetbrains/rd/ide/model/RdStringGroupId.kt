// Stand-in for the rd protocol model's RdStringGroupId (generated in the host): a group named by a string.
package com.jetbrains.rd.ide.model

data class RdStringGroupId(val id: String) : RdCmdGroupId()
