// Stand-in for the rd protocol model's RdIntGroupId (generated in the host): a group named by a number.
package com.jetbrains.rd.ide.model

data class RdIntGroupId(val id: Int) : RdCmdGroupId()
