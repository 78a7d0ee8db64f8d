// Stand-in for the rd protocol model's RdEdtGroupId (generated in the host): the group of typing.
package com.jetbrains.rd.ide.model

class RdEdtGroupId : RdCmdGroupId() {
  override fun equals(other: Any?): Boolean = other is RdEdtGroupId
  override fun hashCode(): Int = 2
}
