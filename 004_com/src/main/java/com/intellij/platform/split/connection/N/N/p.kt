package com.intellij.platform.split.connection.N.N

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A client's wire with the lifetime its pings run in. */
class p(val wire: k, val lifetime: LifetimeDefinition)
