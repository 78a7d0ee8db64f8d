// Stand-in for the rd protocol model's StartEventModel (generated in the host): a build step start.
package com.jetbrains.rd.ide.model

class StartEventModel(
  descriptorId: Long,
  id: Long,
  parentId: Long?,
  eventTime: Long,
  message: String
) : BuildEventModel(descriptorId, id, parentId, eventTime, message) {
  override fun extras(): String = ""
}
