// Stand-in for the rd protocol model's RdPatchCmdDescriptorStart (generated in the host): the start of a command.
package com.jetbrains.rd.ide.model

data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId?)
