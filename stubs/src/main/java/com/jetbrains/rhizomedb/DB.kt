// Stand-in for the rhizome database: a snapshot, here only the client's clock it was taken at.
package com.jetbrains.rhizomedb

import fleet.util.VectorClock

class DB(val clientClock: VectorClock?)
