// Stand-in for the rd protocol model's RdCmdItem (generated in the host): a command step in a patch.
package com.jetbrains.rd.ide.model

data class RdCmdItem(val descriptor: Any) : RdPatchItem()
