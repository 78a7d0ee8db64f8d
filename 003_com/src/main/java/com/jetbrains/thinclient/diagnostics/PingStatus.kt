/*
 * Converts a ping Status to MetricsStatus, mapping Normal, Warning and Danger one to one by
 * subtype.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.thinclient.diagnostics.PingStatus.Companion.Status

fun Status.toMetricStatus(): MetricsStatus = when (this) {
  is Status.Normal -> MetricsStatus.NORMAL
  is Status.Warning -> MetricsStatus.WARNING
  is Status.Danger -> MetricsStatus.DANGER
}
