package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.StatusLabel
import org.jetbrains.annotations.Nls

/** A status for the toolbar dropdown's status label, put on the action's presentation under [UnattendedHostMenuLabelAction.STATUS_KEY]. */
data class StatusLabelUpdate(val kind: StatusLabel.Kind, val text: @Nls String?)
