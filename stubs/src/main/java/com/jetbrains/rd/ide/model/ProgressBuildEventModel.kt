// Stand-in for the rd protocol model's ProgressBuildEventModel (generated in the host): build progress.
package com.jetbrains.rd.ide.model

class ProgressBuildEventModel(
  val total: Long,
  val progress: Long,
  val unit: String,
  descriptorId: Long,
  id: Long,
  parentId: Long?,
  eventTime: Long,
  message: String
) : BuildEventModel(descriptorId, id, parentId, eventTime, message) {
  override fun extras(): String = "total=$total, progress=$progress, unit=$unit, "
}
