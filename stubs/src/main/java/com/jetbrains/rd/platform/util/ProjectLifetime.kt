// Stand-in for the host's project lifetime helper: one lifetime per project, alive while the process runs.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val lifetimes = WeakHashMap<Project, LifetimeDefinition>()

@get:JvmName("projectLifetime")
val Project.lifetime: Lifetime
  get() = synchronized(lifetimes) { lifetimes.getOrPut(this) { LifetimeDefinition() } }

fun Project.getLifetime(): Lifetime = lifetime
