package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

/**
 * A file-level flag, so there is one value for the whole process.
 */
@Volatile
private var detached = false

/** Whether the control-center panel is detached from its toolbar label. */
fun isDetached(): Boolean = detached

fun setDetached(value: Boolean) {
  detached = value
}
