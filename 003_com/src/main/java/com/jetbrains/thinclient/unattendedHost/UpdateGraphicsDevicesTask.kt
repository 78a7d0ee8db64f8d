/*
 * Run sets a remote control session's graphicsDevices property to the device model list given at
 * construction.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel

internal class UpdateGraphicsDevicesTask(
  private val session: RemoteControlSession,
  private val devicesModel: List<RemoteGraphicsDeviceModel>
) {

  suspend fun run() {
    session.graphicsDevices.set(devicesModel)
  }
}
