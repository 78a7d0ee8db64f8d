// Stand-in for the rd protocol model's StartBuildEventModel (generated in the host): a build start.
package com.jetbrains.rd.ide.model

class StartBuildEventModel(
  val buildDescriptor: BuildDescriptorModel,
  val consoleTextControlId: TextControlId?,
  descriptorId: Long,
  id: Long,
  parentId: Long?,
  eventTime: Long,
  message: String
) : BuildEventModel(descriptorId, id, parentId, eventTime, message) {
  override fun extras(): String = "buildDescriptor=$buildDescriptor, consoleTextControlId=$consoleTextControlId, "
}
