package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** The port-forwarding part of the protocol to a client: the backend asks the client to confirm a reverse forwarding. */
class PortForwardingModel {
  /**
   * The backend calls with an Int and waits for the client's Boolean answer.
   */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()

  /** The backend asks the client to open a URL in its browser. */
  val openUrlInBrowser: Signal<String> = Signal()
}
