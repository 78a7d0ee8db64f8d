package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The backend's calls to the client's SSH agent, and whether the client forwards its agent. */
class SshAgentProxyModel {
  /**
   * Answers with the identities the client's agent offers.
   */
  val requestIdentities = RdCall<RequestIdentitiesArg, List<SshKeyIdentity>>()
  /**
   * The client's agent signs, and the answer goes back to the backend.
   */
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
  /**
   * Off until the client turns agent forwarding on.
   */
  val enabled = Property(false)
}
