// Stand-in for the host's write-intent read action: runs the action at once (this host has one thread of writes).
package com.intellij.openapi.application

/**
 * Takes no lock here, unlike the IDE, which holds the write-intent lock while the action runs.
 */
fun <T> writeIntentReadAction(action: () -> T): T = action()
