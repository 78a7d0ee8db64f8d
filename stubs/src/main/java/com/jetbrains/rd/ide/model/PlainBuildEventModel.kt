// Stand-in for the rd protocol model's PlainBuildEventModel (generated in the host): any other build event.
package com.jetbrains.rd.ide.model

class PlainBuildEventModel(
  descriptorId: Long,
  id: Long,
  parentId: Long?,
  eventTime: Long,
  message: String
) : BuildEventModel(descriptorId, id, parentId, eventTime, message) {
  override fun extras(): String = ""
}
