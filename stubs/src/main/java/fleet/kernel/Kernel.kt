// Stand-in for fleet's kernel: the database of the coroutine's context, its transactor, and waiting for a clock.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.CoroutineContext

/** The transactor of the kernel that runs a coroutine. */
interface Transactor : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

/** The database bound to the current context. */
fun db(): DB = DbContext.current()

/** Waits until the local database has seen every change of this clock; the one database here has seen them all. */
suspend fun CompressedVectorClock.await() {}
