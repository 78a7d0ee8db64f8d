// Stand-in for the rd protocol model's BuildDescriptorModel (generated in the host): a build description.
package com.jetbrains.rd.ide.model

data class BuildDescriptorModel(
  val id: Long,
  val title: String,
  val workingDir: String,
  val startTime: Long,
  val activateToolWindowWhenAdded: Boolean?,
  val activateToolWindowWhenFailed: Boolean?,
  val autoFocusContent: Boolean?
)
