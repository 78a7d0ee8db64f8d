// Stand-in for the frontend's protocol of an application session: the one the session was made with, else one that
// runs queued actions at once in this process (no wire is here).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.WeakHashMap

private val protocols = WeakHashMap<ClientAppSession, IProtocol>()

internal fun setProtocol(session: ClientAppSession, protocol: IProtocol) {
  synchronized(protocols) { protocols[session] = protocol }
}

val ClientAppSession.protocol: IProtocol
  get() = synchronized(protocols) {
    protocols.getOrPut(this) {
      object : IProtocol {
        override val scheduler: IScheduler = object : IScheduler {
          override fun queue(action: () -> Unit) = action()
        }
      }
    }
  }
