// Stand-in for fleet's compressed vector clock: the count of changes seen from each replica, as sent with an RPC call.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
class CompressedVectorClock(val clock: Map<String, Long>) {
  override fun toString(): String = clock.toString()
}
