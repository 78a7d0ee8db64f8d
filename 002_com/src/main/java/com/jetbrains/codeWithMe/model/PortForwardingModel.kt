package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall

/** The port-forwarding part of the protocol to a client: the backend asks the client to confirm a reverse forwarding. */
class PortForwardingModel {
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()
}
