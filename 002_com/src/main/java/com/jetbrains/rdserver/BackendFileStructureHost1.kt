/*
 * Callable wrapper that binds the given host to its model when invoked.
 */
package com.jetbrains.rdserver

internal class BackendFileStructureHost1(private val host: BackendFileStructureHost) {
    operator fun invoke() {
        host.bindWithModel()
    }
}
