/*
 * Caches a value derived from a file, keyed by its modification time, and falls back to a
 * time-based expiry when that time can't be read. Each call under the lock either reuses the
 * cached value, refreshing its expiry, or re-runs the resolver and stores the result with the
 * current file time.
 */
package com.jetbrains.plugins.vagrant.state

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.FileTime
import java.util.concurrent.TimeUnit

class FileCacheWithValidityPeriodFallback<T>(val path: Path, val validityPeriodInNanos: Long) {
    private val contentLock = Any()
    private var content: CachedContent? = null

    /**
     * Converts to nanoseconds, e.g. 5 with TimeUnit.SECONDS gives 5_000_000_000.
     */
    constructor(path: Path, validityPeriod: Long, timeUnit: TimeUnit) : this(path, timeUnit.toNanos(validityPeriod))

    @Throws(IOException::class)
    fun getContent(resolver: Resolver<out T>): T {
        return getContentImpl(resolver)
    }

    /**
     * Null stands for an unreadable time, such as a missing file, instead of an exception.
     */
    private fun getLastModifiedTime(): FileTime? {
        return try {
            Files.getLastModifiedTime(path)
        } catch(e: IOException) {
            null
        }
    }

    private fun getContentImpl(resolver: Resolver<out T>): T {
        synchronized(contentLock) {
            val currentContent = content
            if (currentContent == null || currentContent.isInvalidationRequired(getLastModifiedTime())) {
                val updatedValue = resolver.resolve(path)
                // The time is read again after resolve, so the stored time is the one current when
                // the value is stored.
                content = CachedContent(updatedValue, getLastModifiedTime())
                return updatedValue
            } else {
                // Only entries keyed by a file time get a fresh expiry; time-less entries keep
                // their original deadline and lapse after one validity period.
                if (currentContent.hasLastModifiedTime()) {
                    content = currentContent.updateExpiryTime()
                }
                return currentContent.value
            }
        }
    }

    private inner class CachedContent(
        val value: T,
        val lastModifiedTime: FileTime? = null,
        val expiryTimeInNanos: Long = System.nanoTime() + validityPeriodInNanos
    ) {
        fun hasLastModifiedTime() = lastModifiedTime != null

        // Stale when the modification time changed, or, if it can't be read, when the validity period has run out.
        fun isInvalidationRequired(currentLastModifiedTime: FileTime?) =
            currentLastModifiedTime != null && (currentLastModifiedTime != lastModifiedTime) ||
                currentLastModifiedTime == null && System.nanoTime() > expiryTimeInNanos

        fun updateExpiryTime() = CachedContent(value, lastModifiedTime)
    }
}
