// Stand-in for the rd protocol model's RdPatchCmdDescriptorFinish (generated in the host): the end of a command.
package com.jetbrains.rd.ide.model

data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId)
