/*
 * Caches one value computed from a file and reuses it while the file's last-modified time matches
 * the time stored with it; otherwise the caller's resolver rebuilds it.
 */
package com.jetbrains.plugins.vagrant.state

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.FileTime

open class FileCache<T>(
    val path: Path
) {
    data class FileContent<out T>(val path: Path, val lastModifiedTime: FileTime, val content: T)

    private val contentLock = Any()
    private var fileContent: FileContent<T>? = null

    @Throws(IOException::class)
    fun getContent(resolver: Resolver<out T>): T {
        // Read before locking; an unreadable time throws IOException and leaves the cache
        // untouched.
        val modifiedTime = Files.getLastModifiedTime(path)
        synchronized(contentLock) {
            val currentContent = fileContent?.content
            if (currentContent != null && modifiedTime == fileContent?.lastModifiedTime) {
                return currentContent
            } else {
                val resolved = resolver.resolve(path)
                fileContent = FileContent(path, modifiedTime, resolved)
                return resolved
            }
        }
    }
}
