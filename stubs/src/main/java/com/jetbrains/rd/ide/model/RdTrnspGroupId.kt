// Stand-in for the rd protocol model's RdTrnspGroupId (generated in the host): the group of undo-transparent actions.
package com.jetbrains.rd.ide.model

class RdTrnspGroupId : RdCmdGroupId() {
  override fun equals(other: Any?): Boolean = other is RdTrnspGroupId
  override fun hashCode(): Int = 1
}
