// Stand-in for the rd protocol model's FinishEventModel (generated in the host): a build step end.
package com.jetbrains.rd.ide.model

class FinishEventModel(
  val result: BuildResultKindModel,
  descriptorId: Long,
  id: Long,
  parentId: Long?,
  eventTime: Long,
  message: String
) : BuildEventModel(descriptorId, id, parentId, eventTime, message) {
  override fun extras(): String = "result=$result, "
}
