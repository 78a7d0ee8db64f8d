package com.intellij.cwm.plugin.common.connection

import com.jetbrains.codeWithMe.model.GuestTerminationReason

/** Why the host ended a guest's session, with the message to show the guest, if any. */
data class GuestTerminationReasonsData(val reason: GuestTerminationReason, val message: String? = null)
