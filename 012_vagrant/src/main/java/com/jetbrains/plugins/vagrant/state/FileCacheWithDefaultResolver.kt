/*
 * Extends FileCache with a resolver fixed at construction, so callers can fetch content without
 * passing one.
 */
package com.jetbrains.plugins.vagrant.state

import java.io.IOException
import java.nio.file.Path

class FileCacheWithDefaultResolver<T>(
    path: Path,
    private val resolver: Resolver<out T>
) : FileCache<T>(path) {
    @Throws(IOException::class)
    fun getContent(): T = getContent(resolver)
}
