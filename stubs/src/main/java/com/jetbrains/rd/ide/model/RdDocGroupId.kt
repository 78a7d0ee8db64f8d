// Stand-in for the rd protocol model's RdDocGroupId (generated in the host): the group of one document.
package com.jetbrains.rd.ide.model

data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
