// Stand-in for the rd protocol's entity id.
package com.jetbrains.rd.framework

data class RdId(val hash: Long)
