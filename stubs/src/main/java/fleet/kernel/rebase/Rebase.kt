// Stand-in for fleet's rebase kernel: the client's clock as the database holds it.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.VectorClock

fun getClientClock(db: DB): VectorClock? = db.clientClock
