// Stand-in for the host's connection to the SSH agent on the client's machine. It sits in 002_com, not stubs/, because it
// names the protocol model classes (com.jetbrains.codeWithMe.model), which are the product's own and built after stubs/.
package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity

interface SshAgentConnection {
  fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity>

  /**
   * A refusal comes back as FailureSignRequestResult, and a signature as SuccessSignRequestResult.
   * Callers must handle both.
   */
  fun sign(arg: SignRequestArg): SignRequestResult
}
