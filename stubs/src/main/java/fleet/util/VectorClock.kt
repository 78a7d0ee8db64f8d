// Stand-in for fleet's vector clock: the count of changes seen from each replica.
package fleet.util

class VectorClock(private val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}
