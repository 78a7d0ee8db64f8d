package com.jetbrains.plugins.vagrant.state.global

import com.google.gson.annotations.SerializedName

/**
 * One machine of the machine index: its name, provider, last known state and the folder of its Vagrantfile.
 */
data class MachineData(
  val name: String?,
  val provider: String?,
  val state: String?,
  @SerializedName("vagrantfile_path") val vagrantfilePath: String?
)
