// Stand-in for the rd protocol model's WriteLockInfo (generated in the host): who held the write lock, and in what order.
package com.jetbrains.rd.ide.model

data class WriteLockInfo(val uniqueHolders: List<String>, val holdersSequence: List<String>)
