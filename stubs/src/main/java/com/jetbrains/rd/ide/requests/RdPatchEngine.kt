// Stand-in for the host's rd patch engine: the open session, if any.
package com.jetbrains.rd.ide.requests

interface RdPatchEngine {
  val currentSession: PatchSession?
}
