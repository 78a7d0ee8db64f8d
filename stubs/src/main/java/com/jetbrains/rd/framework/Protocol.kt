// Stand-in for the rd library's protocol over a wire: its name, serializers, ids, the scheduler it runs on and the
// lifetime it lives for (no messages cross a wire here).
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

class Protocol(
  val name: String,
  val serializers: Serializers,
  val identities: Identities,
  override val scheduler: IScheduler,
  val wire: Any?,
  val lifetime: Lifetime,
) : IProtocol

/** The serializers of a protocol's types, from a marshallers provider. */
class Serializers(val provider: Any? = null)

/** Which side of a protocol makes ids. */
enum class IdKind { Client, Server }

class Identities(val kind: IdKind)
