// Stand-in for the rd protocol model's RdPatchCmdDescriptorUpdate (generated in the host): the name and group of a command once known.
package com.jetbrains.rd.ide.model

data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId)
