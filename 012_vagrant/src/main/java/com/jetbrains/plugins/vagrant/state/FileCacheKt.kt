/*
 * Wraps a Kotlin lambda as a Resolver whose resolve just calls it with the path.
 */
@file:JvmName("FileCacheKt")

package com.jetbrains.plugins.vagrant.state

import java.nio.file.Path

fun <T> resolver(lambda: (Path) -> T): Resolver<T> {
    return object : Resolver<T> {
        override fun resolve(path: Path): T = lambda(path)
    }
}
