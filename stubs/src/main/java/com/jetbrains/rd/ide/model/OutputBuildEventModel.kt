// Stand-in for the rd protocol model's OutputBuildEventModel (generated in the host): build output.
package com.jetbrains.rd.ide.model

class OutputBuildEventModel(
  val stdOut: Boolean,
  descriptorId: Long,
  id: Long,
  parentId: Long?,
  eventTime: Long,
  message: String
) : BuildEventModel(descriptorId, id, parentId, eventTime, message) {
  override fun extras(): String = "stdOut=$stdOut, "
}
