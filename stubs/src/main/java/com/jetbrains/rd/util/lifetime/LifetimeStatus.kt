// Stand-in for the rd library's lifetime status helpers.
package com.jetbrains.rd.util.lifetime

val Lifetime.isAlive: Boolean get() = !terminated

val Lifetime.isNotAlive: Boolean get() = terminated
