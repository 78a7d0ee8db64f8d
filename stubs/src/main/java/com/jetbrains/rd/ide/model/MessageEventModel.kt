// Stand-in for the rd protocol model's MessageEventModel (generated in the host): a build message.
package com.jetbrains.rd.ide.model

class MessageEventModel(
  val kind: MessageEventKind,
  val group: String,
  val navigatable: FilePositionModel?,
  val description: String?,
  descriptorId: Long,
  id: Long,
  parentId: Long?,
  eventTime: Long,
  message: String
) : BuildEventModel(descriptorId, id, parentId, eventTime, message) {
  override fun extras(): String = "kind=$kind, group=$group, navigatable=$navigatable, description=$description, "
}
