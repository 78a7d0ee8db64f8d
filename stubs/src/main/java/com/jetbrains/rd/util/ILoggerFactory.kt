// Stand-in for the rd library's logger factory: makes the rd loggers by category.
package com.jetbrains.rd.util

/**
 * No members in this stub, where the rd library's factory declares getLogger(category), which
 * returns a Logger.
 */
interface ILoggerFactory
