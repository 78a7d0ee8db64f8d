// Stand-in for the rd protocol model's RdDelGroupId (generated in the host): the group of deleting.
package com.jetbrains.rd.ide.model

class RdDelGroupId : RdCmdGroupId() {
  override fun equals(other: Any?): Boolean = other is RdDelGroupId
  override fun hashCode(): Int = 3
}
